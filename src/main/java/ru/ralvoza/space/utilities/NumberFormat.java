package ru.ralvoza.space.utilities;

/**
 * Short counters for likes and views: up to 9999 as is, then thousands and millions with one
 * decimal digit that is dropped when zero (12345 gives "12,3K", 1000000 gives "1M").
 */
public class NumberFormat {

    public static String formatNumber(Integer number) {
        int value = number == null ? 0 : number;
        int abs = Math.abs(value);
        if (abs < 10_000) return String.valueOf(value);
        if (abs < 1_000_000) return shorten(value, 1_000, "K");
        return shorten(value, 1_000_000, "M");
    }

    private static String shorten(int value, int divider, String suffix) {
        // Truncated, not rounded, so 9999 thousand never shows as "1000K".
        long tenths = (long) value * 10 / divider;
        long whole = tenths / 10;
        long fraction = Math.abs(tenths % 10);
        return whole + (fraction == 0 ? "" : "," + fraction) + suffix;
    }
}

package ru.ralvoza.space.utilities;

import android.text.SpannableString;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats amounts the way the app shows them: thousands split by a space, a comma before the
 * fraction and the symbol after a space, e.g. "1 234,56 $".
 * <p>
 * keepFraction (the boolean in the short forms): true shows the fraction digits the value has
 * (12.345 stays "12,345"); false rounds the fraction away (half up unless a mode is given).
 * RoundingMode.UNNECESSARY means no rounding at all: the value is shown without trailing zeros.
 * The forms with a digit count show that many fraction digits (exactly when fixed, at most when
 * not).
 */
public class Formatter {

    private static final char GROUP_SEPARATOR = ' ';
    private static final char DECIMAL_SEPARATOR = ',';

    public static SpannableString format6(BigDecimal value, String symbol, boolean showSymbol, boolean showPlus,
                                          boolean symbolFirst, boolean keepFraction) {
        return format6(value, symbol, showSymbol, showPlus, symbolFirst, keepFraction, RoundingMode.HALF_UP);
    }

    public static SpannableString format6(BigDecimal value, String symbol, boolean showSymbol, boolean showPlus,
                                          boolean symbolFirst, boolean keepFraction, RoundingMode mode) {
        if (value == null) return new SpannableString("");
        return format(value, symbol, showSymbol, showPlus, symbolFirst,
                keepFraction ? Math.max(0, value.scale()) : 0, true, mode);
    }

    public static SpannableString format6(BigDecimal value, String symbol, boolean showSymbol, boolean showPlus,
                                          boolean symbolFirst, int fractionDigits, boolean fixed) {
        return format6(value, symbol, showSymbol, showPlus, symbolFirst, fractionDigits, fixed, RoundingMode.HALF_UP);
    }

    public static SpannableString format6(BigDecimal value, String symbol, boolean showSymbol, boolean showPlus,
                                          boolean symbolFirst, int fractionDigits, boolean fixed, RoundingMode mode) {
        if (value == null) return new SpannableString("");
        return format(value, symbol, showSymbol, showPlus, symbolFirst, fractionDigits, fixed, mode);
    }

    /**
     * Like format6, but with keepFraction the value is shown with exactly fractionDigits digits,
     * rounded half up (a bond price 101.5 with 2 gives "101,50").
     */
    public static SpannableString format7(BigDecimal value, String symbol, boolean showSymbol, boolean showPlus,
                                          boolean symbolFirst, boolean keepFraction, int fractionDigits) {
        if (value == null) return new SpannableString("");
        return format(value, symbol, showSymbol, showPlus, symbolFirst, keepFraction ? fractionDigits : 0, true, RoundingMode.HALF_UP);
    }

    private static SpannableString format(BigDecimal value, String symbol, boolean showSymbol, boolean showPlus,
                                          boolean symbolFirst, int fractionDigits, boolean fixed, RoundingMode mode) {
        BigDecimal scaled;
        if (mode == RoundingMode.UNNECESSARY) {
            scaled = value.stripTrailingZeros();
            if (scaled.scale() < 0) scaled = scaled.setScale(0);
        } else {
            scaled = value.setScale(Math.max(0, fractionDigits), mode);
            if (!fixed) {
                scaled = scaled.stripTrailingZeros();
                if (scaled.scale() < 0) scaled = scaled.setScale(0);
            }
        }
        String plain = scaled.abs().toPlainString();
        int dot = plain.indexOf('.');
        String integer = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot + 1);

        StringBuilder sb = new StringBuilder();
        if (scaled.signum() < 0) {
            sb.append('-');
        } else if (showPlus && scaled.signum() > 0) {
            sb.append('+');
        }
        if (showSymbol && symbolFirst && symbol != null) {
            sb.append(symbol);
        }
        int firstGroup = integer.length() % 3;
        if (firstGroup == 0) firstGroup = 3;
        sb.append(integer, 0, firstGroup);
        for (int i = firstGroup; i < integer.length(); i += 3) {
            sb.append(GROUP_SEPARATOR).append(integer, i, i + 3);
        }
        if (!fraction.isEmpty()) {
            sb.append(DECIMAL_SEPARATOR).append(fraction);
        }
        if (showSymbol && !symbolFirst && symbol != null && !symbol.isEmpty()) {
            sb.append(' ').append(symbol);
        }
        return new SpannableString(sb.toString());
    }
}

package ru.ralvoza.space.utilities;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date comparisons in the default time zone.
 */
public class DateUtils {

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isThisYear(Date date) {
        if (date == null) return false;
        Calendar now = Calendar.getInstance();
        Calendar cal = calendar(date);
        return now.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) return false;
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when a half day boundary (midnight or noon) has passed since the given moment, i.e. the
     * moment lies in an earlier half day than now.
     */
    public static boolean isHalfDayEnded(Date date) {
        Calendar cal = calendar(date);
        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) < 12 ? 12 : 0);
        if (cal.get(Calendar.HOUR_OF_DAY) == 0) cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return System.currentTimeMillis() >= cal.getTimeInMillis();
    }

    /**
     * Whole calendar days from one moment to another (negative when to is earlier).
     */
    public static int daysBetween(long fromMillis, long toMillis) {
        long from = startOfDay(new Date(fromMillis)).getTimeInMillis();
        long to = startOfDay(new Date(toMillis)).getTimeInMillis();
        // Rounded so a daylight saving shift does not lose a day.
        return (int) Math.round((to - from) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * True when date falls on a day before other; any date counts as before a null other.
     */
    public static boolean isBeforeDayWithNull(Date date, Date other) {
        if (date == null) return false;
        if (other == null) return true;
        return startOfDay(date).before(startOfDay(other));
    }

    private static Calendar calendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    private static Calendar startOfDay(Date date) {
        Calendar cal = calendar(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}

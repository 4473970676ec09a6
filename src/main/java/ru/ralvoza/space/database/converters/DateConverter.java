package ru.ralvoza.space.database.converters;

import java.util.Date;

/**
 * Stores a Date as epoch milliseconds; null stays null.
 */
public class DateConverter {

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}

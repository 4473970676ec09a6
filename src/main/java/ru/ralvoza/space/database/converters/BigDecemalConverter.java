package ru.ralvoza.space.database.converters;

import java.math.BigDecimal;

/**
 * Stores BigDecimal as its plain string, so no precision is lost. Note the names:
 * stringToBigDecimal makes the string, fromBigDecimal makes the number. null stays null.
 */
public class BigDecemalConverter {

    public static BigDecimal fromBigDecimal(String value) {
        return value == null ? null : new BigDecimal(value);
    }

    public static String stringToBigDecimal(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }
}

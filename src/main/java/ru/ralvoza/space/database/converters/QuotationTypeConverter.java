package ru.ralvoza.space.database.converters;

import ru.ralvoza.space.network.responses.QuotationType;

/**
 * Stores QuotationType by its constant name; null stays null.
 */
public class QuotationTypeConverter {

    public static String fromQuotationTypes(QuotationType value) {
        return value == null ? null : value.name();
    }

    public static QuotationType toQuotationTypes(String value) {
        return value == null ? null : QuotationType.valueOf(value);
    }
}

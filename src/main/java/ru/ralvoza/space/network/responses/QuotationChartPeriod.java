/*
 * Five period constants, WEEK through THREE_YEARS, whose declaration order fixes their ordinal()
 * values.
 */
package ru.ralvoza.space.network.responses;

public enum QuotationChartPeriod {
    WEEK,
    MONTH,
    THREE_MONTH,
    YEAR,
    THREE_YEARS
}

/*
 * Row kinds of the details list; each IN_CURRENCY kind is bound with the selected currency code.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter;

public enum ViewType {
    TITLE,
    TITLE_IN_CURRENCY,
    INFO,
    INFO_IN_CURRENCY,
    TWO_VALUE_INFO,
    TWO_VALUE_INFO_IN_CURRENCY,
    TOTAL,
    TOTAL_IN_CURRENCY,
    BOTTOM_SHADOW,
    BOTTOM_SHADOW_IN_CURRENCY,
    COST_CHANGE,
    EMPTY,
    PLACEHOLDER
}

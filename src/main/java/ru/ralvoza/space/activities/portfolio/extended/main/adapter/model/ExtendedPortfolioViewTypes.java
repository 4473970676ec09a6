/*
 * One constant per row kind; each item subclass passes its own.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.model;

public enum ExtendedPortfolioViewTypes {
    TITLE_VIEW,
    GROUP,
    PORTFOLIO_ITEM,
    MONEY_ITEM,
    PLACEHOLDER
}

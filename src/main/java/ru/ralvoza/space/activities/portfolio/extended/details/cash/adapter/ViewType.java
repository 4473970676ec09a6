package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter;

/**
 * View types for cash details adapter
 */

public enum ViewType {
    /**
     * Each constant maps to one layout and holder in CashAdapter.onCreateViewHolder.
     */
    TITLE, INFO, PLACEHOLDER
}

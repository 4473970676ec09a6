/*
 * Common supertype for the portfolio view items; it holds no state.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.model;

public class BaseViewItem {

    public BaseViewItem() {

    }

}

/*
 * Row item that carries only a section title and fixes its view type to TITLE in the constructor.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items;

import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.ViewType;

/**
 * Section title row of the cash details list.
 */
public class CashTitleItem extends ViewItem {

    private String title;

    public CashTitleItem() {
        super(ViewType.TITLE);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

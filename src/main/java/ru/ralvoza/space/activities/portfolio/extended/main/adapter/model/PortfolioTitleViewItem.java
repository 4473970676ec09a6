/*
 * Model of a section title row: text, id, arrow flag and the currencies for which the row is
 * visible.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.model;

import java.util.Set;

public class PortfolioTitleViewItem extends BasePortfolioViewItem {

    private CharSequence title;
    private String id;
    /**
     * True shows the right arrow; false removes it from layout.
     */
    private boolean withArrow;

    /**
     * The binder shows the row only when this set contains the selected currency; a null set hides
     * it.
     */
    private Set<String> availableCurrency;

    public PortfolioTitleViewItem() {
        super(ExtendedPortfolioViewTypes.TITLE_VIEW);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean isWithArrow() {
        return withArrow;
    }

    public void setWithArrow(boolean withArrow) {
        this.withArrow = withArrow;
    }

    public Set<String> getAvailableCurrency() {
        return availableCurrency;
    }

    public void setAvailableCurrency(Set<String> availableCurrency) {
        this.availableCurrency = availableCurrency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

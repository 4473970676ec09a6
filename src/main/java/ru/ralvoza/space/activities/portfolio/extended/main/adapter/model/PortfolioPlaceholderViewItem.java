/*
 * Row model with no data, tagged PLACEHOLDER.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.model;

public class PortfolioPlaceholderViewItem extends BasePortfolioViewItem {
    public PortfolioPlaceholderViewItem() {
        super(ExtendedPortfolioViewTypes.PLACEHOLDER);
    }
}

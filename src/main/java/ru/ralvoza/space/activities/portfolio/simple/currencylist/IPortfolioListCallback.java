/*
 * Callback through which the portfolio list reports item clicks, logout and reload requests.
 */
package ru.ralvoza.space.activities.portfolio.simple.currencylist;

import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;

public interface IPortfolioListCallback {
    void onItemClick(PortfolioViewItem clickedItem);
    void logoutPortfolio();
    void reloadPortfolio();
}

/*
 * Actions a host offers to portfolio detail pages: reload, log out, set the subtitle and react to
 * page changes.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency;

import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;

public interface IPortfolioDetailsCallback {

    void reloadPortfolio();
    void logoutPortfolio();
    void updateTitle(CharSequence subtitle);
    void onPageChanged(PortfolioViewItem currentData);
}

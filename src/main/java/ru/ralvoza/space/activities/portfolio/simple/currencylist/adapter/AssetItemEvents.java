/*
 * Row actions reported by the adapter: a currency item tapped or logout tapped.
 */
package ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter;

import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;

public interface AssetItemEvents {
    void onClick(PortfolioViewItem portfolioItem);
    void onLogoutClick();
}

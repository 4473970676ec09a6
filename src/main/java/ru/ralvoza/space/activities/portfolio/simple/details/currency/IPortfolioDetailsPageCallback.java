/*
 * Actions a single currency page asks of its host.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency;

public interface IPortfolioDetailsPageCallback {

    void reloadPortfolio();
    void clearPortfolio();
    void onNextPageClick();
}

/*
 * Lets a portfolio screen ask its host to reload the portfolio or log out.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

public interface IPortfolioMainCallback {
    void reloadPortfolio();
    void logoutPortfolio();
}

/*
 * A portfolio host presenter subclass whose constructor accepts an account type but does not use
 * it.
 */
package ru.ralvoza.space.activities.portfolio.debug;

import ru.ralvoza.space.activities.portfolio.page.PortfolioHostPresenter;

public class DebugPortfolioHostPresenter extends PortfolioHostPresenter {

    public DebugPortfolioHostPresenter(String accountType) {
    }
}

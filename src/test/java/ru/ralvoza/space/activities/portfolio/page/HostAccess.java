package ru.ralvoza.space.activities.portfolio.page;

/** The portfolio host's presenter for tests in other packages (getPresenter is protected). */
public final class HostAccess {
    private HostAccess() {
    }

    public static IPortfolioHostPresenter presenter(PortfolioHostActivity host) {
        return host.getPresenter();
    }
}

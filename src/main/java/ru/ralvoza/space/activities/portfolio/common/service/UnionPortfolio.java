/*
 * Holds the result of a portfolio cache read or write: the extended account list or the simple
 * asset list, with UnionPortfolioService leaving the other one null. The has methods test only for
 * null, so an empty list still counts as present.
 */
package ru.ralvoza.space.activities.portfolio.common.service;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.network.responses.PortfolioAsset;

public class UnionPortfolio
{
    private List<PortfolioAccount> extended;
    private List<PortfolioAsset> simple;

    public boolean hasExtendedPortfolio()
    {
        return extended != null;
    }

    public List<PortfolioAccount> getExtendedPortfolio()
    {
        return extended;
    }

    public boolean hasSimplePortfolio()
    {
        return simple != null;
    }

    public List<PortfolioAsset> getSimplePortfolio()
    {
        return simple;
    }

    public void setExtendedPortfolio(final List<PortfolioAccount> extended)
    {
        this.extended = extended;
    }

    public void setSimplePortfolio(final List<PortfolioAsset> simple)
    {
        this.simple = simple;
    }
}

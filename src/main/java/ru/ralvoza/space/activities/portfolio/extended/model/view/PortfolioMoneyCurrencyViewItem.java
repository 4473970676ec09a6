/*
 * Groups money-sum items for display in two shapes: an ordered list and a string-keyed map, both
 * of PortfolioMoneySumViewItem. The two collections are set independently, and nothing here keeps
 * them consistent with each other.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

import java.util.List;
import java.util.Map;

public class PortfolioMoneyCurrencyViewItem {

    private List<PortfolioMoneySumViewItem> currencyCostSum;

    /**
     * Keys are arbitrary strings; nothing here ties them to the symbols stored inside the values.
     */
    private Map<String, PortfolioMoneySumViewItem> portfolioCurrencyCostSum;

    public List<PortfolioMoneySumViewItem> getCurrencyCostSum() {
        return currencyCostSum;
    }

    public void setCurrencyCostSum(List<PortfolioMoneySumViewItem> currencyCostSum) {
        this.currencyCostSum = currencyCostSum;
    }

    public Map<String, PortfolioMoneySumViewItem> getPortfolioCurrencyCostSum() {
        return portfolioCurrencyCostSum;
    }

    public void setPortfolioCurrencyCostSum(Map<String, PortfolioMoneySumViewItem> portfolioCurrencyCostSum) {
        this.portfolioCurrencyCostSum = portfolioCurrencyCostSum;
    }
}

/*
 * Model of a money row that holds two PortfolioMoneyCurrencyViewItem values, a total and a cash
 * amount. Each can be set and read on its own; the constructor tags the row as MONEY_ITEM.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.model;

import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioMoneyCurrencyViewItem;

public class PortfolioMoneyViewItem extends BasePortfolioViewItem {

    private PortfolioMoneyCurrencyViewItem totalMoney;
    private PortfolioMoneyCurrencyViewItem PortfolioCash;

    public PortfolioMoneyViewItem() {
        super(ExtendedPortfolioViewTypes.MONEY_ITEM);
    }

    public PortfolioMoneyCurrencyViewItem getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(PortfolioMoneyCurrencyViewItem totalMoney) {
        this.totalMoney = totalMoney;
    }

    public PortfolioMoneyCurrencyViewItem getPortfolioCash() {
        return PortfolioCash;
    }

    public void setPortfolioCash(PortfolioMoneyCurrencyViewItem portfolioCash) {
        PortfolioCash = portfolioCash;
    }
}

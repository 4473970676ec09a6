/*
 * Holds one currency's portfolio figures for display: a money value and a total PnL, each paired
 * with its own currency-symbol string, plus an mwr number. All five fields are plain mutable
 * properties with no validation. Any of them may be null until it is set, and the two symbol
 * strings are independent of each other.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

import java.math.BigDecimal;

public class PortfolioInfoCurrencyItemView {

    private BigDecimal moneyValue;
    private String moneyValueCurrencySymbol;
    private BigDecimal totalPnl;
    private String totalPnlCurrencySymbol;
    /**
     * Unlike the two amounts above, mwr has no companion symbol field.
     */
    private BigDecimal mwr;

    public BigDecimal getMoneyValue() {
        return moneyValue;
    }

    public void setMoneyValue(BigDecimal moneyValue) {
        this.moneyValue = moneyValue;
    }

    public String getMoneyValueCurrencySymbol() {
        return moneyValueCurrencySymbol;
    }

    public void setMoneyValueCurrencySymbol(String moneyValueCurrencySymbol) {
        this.moneyValueCurrencySymbol = moneyValueCurrencySymbol;
    }

    public BigDecimal getTotalPnl() {
        return totalPnl;
    }

    public void setTotalPnl(BigDecimal totalPnl) {
        this.totalPnl = totalPnl;
    }

    public String getTotalPnlCurrencySymbol() {
        return totalPnlCurrencySymbol;
    }

    public void setTotalPnlCurrencySymbol(String totalPnlCurrencySymbol) {
        this.totalPnlCurrencySymbol = totalPnlCurrencySymbol;
    }

    public BigDecimal getMwr() {
        return mwr;
    }

    public void setMwr(BigDecimal mwr) {
        this.mwr = mwr;
    }
}

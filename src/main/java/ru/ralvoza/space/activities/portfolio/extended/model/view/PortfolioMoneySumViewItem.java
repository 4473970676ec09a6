/*
 * Pairs a BigDecimal money amount with a currency-symbol string; both are mutable and null until
 * set.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

import java.math.BigDecimal;

public class PortfolioMoneySumViewItem {

    private BigDecimal moneyValue;
    private String CurrencySymbol;

    public BigDecimal getMoneyValue() {
        return moneyValue;
    }

    public void setMoneyValue(BigDecimal moneyValue) {
        this.moneyValue = moneyValue;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        // The field name is capitalised, so the lowercase parameter does not shadow it and no this
        // qualifier is needed.
        CurrencySymbol = currencySymbol;
    }
}

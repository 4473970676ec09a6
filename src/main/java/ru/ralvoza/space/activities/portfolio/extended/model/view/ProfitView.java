package ru.ralvoza.space.activities.portfolio.extended.model.view;

import java.math.BigDecimal;

/**
 * Profit for a period: percent and money amount with its currency symbol. Either part may be
 * null, which the view shows as no value.
 */
public class ProfitView {

    private BigDecimal profitPercent;
    private BigDecimal profitAmount;
    private String currencySymbol;

    public BigDecimal getProfitPercent() {
        return profitPercent;
    }

    public void setProfitPercent(BigDecimal profitPercent) {
        this.profitPercent = profitPercent;
    }

    public BigDecimal getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(BigDecimal profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}

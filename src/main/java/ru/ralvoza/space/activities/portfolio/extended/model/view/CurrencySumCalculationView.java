/*
 * Carries one currency's symbol, sum and profit as mutable fields with no checks. A new instance
 * has all three null until they are set.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

import java.math.BigDecimal;

/**
 * The portfolio sum and its profit in one currency, shown by CurrencyCalculationVew.
 */
public class CurrencySumCalculationView {

    private String currencySymbol;
    private BigDecimal sum;
    /**
     * Profit is stored apart from sum and is never derived from it here, so a caller that changes
     * the sum must also set the profit.
     */
    private BigDecimal profit;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public void setProfit(BigDecimal profit) {
        this.profit = profit;
    }
}

/*
 * Gson-mapped figures for one period of a calculation row: money PnL, MWR and annual MWR as
 * decimals, each null when its key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PortfolioExtendedDataSingleCalculationPeriod {
    @SerializedName("portfolio_money_pnl")
    BigDecimal portfolioMoneyPnl;
    @SerializedName("portfolio_mwr")
    BigDecimal portfolioMWR;
    /**
     * Read from portfolio_annual_mwr; the field name drops the portfolio prefix that its JSON key
     * carries.
     */
    @SerializedName("portfolio_annual_mwr")
    BigDecimal annualMWR;

    public BigDecimal getPortfolioMoneyPnl() {
        return portfolioMoneyPnl;
    }

    public BigDecimal getPortfolioMWR() {
        return portfolioMWR;
    }

    public BigDecimal getAnnualMWR() {
        return annualMWR;
    }
}

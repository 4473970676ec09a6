/*
 * Restates one position's values in a single portfolio currency: money value, cost, price, the
 * four PnL figures, MWR and a plain PnL percentage. All are decimals that Gson parses from keys
 * ending in portfolio_currency. The portfolio_currency string names the currency of these figures.
 * The getters compute nothing and return null for any key the JSON lacks.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PortfolioExtendedProductInfoPortfolioCurrency {

    /**
     * The only field saying which currency the other amounts use, so a caller reads it to pick the
     * wanted entry from the product's list.
     */
    @SerializedName("portfolio_currency")
    String portfolioCurrency;
    @SerializedName("money_value_portfolio_currency")
    BigDecimal moneyValuePortfolioCurrency;
    @SerializedName("cost_money_value_portfolio_currency")
    BigDecimal costMoneyValuePortfolioCurrency;
    @SerializedName("cost_portfolio_currency")
    BigDecimal costPortfolioCurrency;
    @SerializedName("price_portfolio_currency")
    BigDecimal pricePortfolioCurrency;
    @SerializedName("u_pnl_portfolio_currency")
    BigDecimal uPnlPortfolioCurrency;
    @SerializedName("income_pnl_portfolio_currency")
    BigDecimal incomePnlPortfolioCurrency;
    @SerializedName("trade_pnl_portfolio_currency")
    BigDecimal tradePnlPortfolioCurrency;
    @SerializedName("total_pnl_portfolio_currency")
    BigDecimal totalPnlPortfolioCurrency;
    @SerializedName("mwr_portfolio_currency")
    BigDecimal mwrPortfolioCurrency;
    /**
     * A percentage rather than an amount in the named currency, as its key ends in percents.
     */
    @SerializedName("plain_pnl_portfolio_currency_percents")
    BigDecimal plainPnlPortfolioCurrencyPercents;

    public BigDecimal getCostMoneyValuePortfolioCurrency() {
        return costMoneyValuePortfolioCurrency;
    }

    public BigDecimal getTotalPnlPortfolioCurrency() {
        return totalPnlPortfolioCurrency;
    }

    public BigDecimal getMwrPortfolioCurrency() {
        return mwrPortfolioCurrency;
    }

    public BigDecimal getMoneyValuePortfolioCurrency() {
        return moneyValuePortfolioCurrency;
    }

    public BigDecimal getUPnlPortfolioCurrency() {
        return uPnlPortfolioCurrency;
    }

    public BigDecimal getTradePnlPortfolioCurrency() {
        return tradePnlPortfolioCurrency;
    }

    public BigDecimal getPricePortfolioCurrency() {
        return pricePortfolioCurrency;
    }

    public BigDecimal getCostPortfolioCurrency() {
        return costPortfolioCurrency;
    }

    public String getPortfolioCurrency() {
        return portfolioCurrency;
    }

    public BigDecimal getIncomePnlPortfolioCurrency() {
        return incomePnlPortfolioCurrency;
    }

    public BigDecimal getPlainPnlPortfolioCurrencyPercents() {
        return plainPnlPortfolioCurrencyPercents;
    }
}

/*
 * One Gson-parsed sub-row of a position, taken from its sub list: average repo discount and rate,
 * cost with its currency string, amount, a price, a side and a row type. The getters return the
 * raw parsed values, and absent keys give null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PortfolioExtendedProductInfoSub {

    @SerializedName("average_discount_repo")
    BigDecimal averageDiscountRepo;
    @SerializedName("average_rate_repo")
    BigDecimal averageRateRepo;
    @SerializedName("cost")
    BigDecimal cost;
    @SerializedName("amount")
    BigDecimal amount;
    @SerializedName("mc_price")
    BigDecimal mcPrice;
    @SerializedName("side")
    String side;
    /**
     * The row kind as a free string; this class does not check it against any fixed set, so
     * comparisons are up to callers.
     */
    @SerializedName("row_type")
    String rowType;
    @SerializedName("currency_cost")
    String currencyCost;

    public String getCurrencyCost() {
        return currencyCost;
    }

    public BigDecimal getAverageDiscountRepo() {
        return averageDiscountRepo;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getAverageRateRepo() {
        return averageRateRepo;
    }

    public BigDecimal getMcPrice() {
        return mcPrice;
    }

    public String getSide() {
        return side;
    }

    public String getRowType() {
        return rowType;
    }
}

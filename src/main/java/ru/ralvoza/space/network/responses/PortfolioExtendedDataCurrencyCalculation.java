/*
 * A Gson-mapped pair of decimals, diff and sum, for one value of the currency_calculation map; a
 * missing key leaves its field null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PortfolioExtendedDataCurrencyCalculation {

    @SerializedName("diff")
    BigDecimal diff;
    @SerializedName("sum")
    BigDecimal sum;

    public BigDecimal getSum() {
        return sum;
    }

    public BigDecimal getDiff() {
        return diff;
    }
}

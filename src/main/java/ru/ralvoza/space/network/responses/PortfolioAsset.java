/*
 * Gson fills one currency's slice of a portfolio: its code and symbol, two name strings, three
 * BigDecimal amounts and the list of CurrencyAsset entries inside it. Every field is read only
 * through getters, and a key absent from the JSON leaves its getter returning null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * Portfolio part in one currency: sums and its assets.
 */
public class PortfolioAsset {

    @SerializedName("code")
    private String code;

    @SerializedName("symbol")
    private String symbol;

    @SerializedName("nominative_name")
    private String nominativeName;

    @SerializedName("preposition_name")
    private String prepositionName;

    /**
     * The amounts are BigDecimal, so sums and profit stay exact in decimal without the rounding
     * that double would bring.
     */
    @SerializedName("sum")
    private BigDecimal sum;

    @SerializedName("profit")
    private BigDecimal profit;

    @SerializedName("money")
    private BigDecimal money;

    @SerializedName("assets")
    private List<CurrencyAsset> assets;

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getNominativeName() {
        return nominativeName;
    }

    public String getPrepositionName() {
        return prepositionName;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public List<CurrencyAsset> getAssets() {
        return assets;
    }
}

/*
 * One currency entry with a code and a symbol, both read by Gson and exposed through getters only.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class PortfolioCatalogCurrency {

    @SerializedName("code")
    String code;

    @SerializedName("symbol")
    String symbol;

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }
}

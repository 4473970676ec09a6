/*
 * One dated point of product data parsed by Gson: a date, a total asset value and a map from
 * string keys to exact BigDecimal values.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class ExtendedPortfolioProductPoint {

    @SerializedName("date")
    Date date;

    /**
     * Gson builds this map from a JSON object, one entry per key; a missing key leaves it null
     * rather than empty.
     */
    @SerializedName("values")
    Map<String, BigDecimal> values;

    @SerializedName("asset_value")
    BigDecimal assetValue;

    public Date getDate() {
        return date;
    }

    public Map<String, BigDecimal> getValues() {
        return values;
    }

    public BigDecimal getAssetValue() {
        return assetValue;
    }
}

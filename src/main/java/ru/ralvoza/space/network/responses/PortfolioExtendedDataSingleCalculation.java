/*
 * One Gson-parsed calculation row for a currency, holding net asset value, long and short exposure
 * percentages and a map of period results keyed by string. The getters return the parsed values
 * directly, and any missing key reads as null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Map;

public class PortfolioExtendedDataSingleCalculation {

    @SerializedName("currency")
    String currency;
    @SerializedName("portfolio_money_value_net_asset_value")
    BigDecimal portfolioMoneyValueNetAssetValue;
    @SerializedName("portfolio_percent_exposure_long")
    BigDecimal portfolioPercentExposureLong;
    @SerializedName("portfolio_percent_exposure_short")
    BigDecimal portfolioPercentExposureShort;
    /**
     * The keys are whatever strings the JSON object uses, and each value is parsed into a period
     * object holding that period's figures; null when period_map is absent.
     */
    @SerializedName("period_map")
    Map<String, PortfolioExtendedDataSingleCalculationPeriod> periodMap;

    public BigDecimal getPortfolioPercentExposureShort() {
        return portfolioPercentExposureShort;
    }

    public BigDecimal getPortfolioPercentExposureLong() {
        return portfolioPercentExposureLong;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getPortfolioMoneyValueNetAssetValue() {
        return portfolioMoneyValueNetAssetValue;
    }

    public Map<String, PortfolioExtendedDataSingleCalculationPeriod> getPeriodMap() {
        return periodMap;
    }
}

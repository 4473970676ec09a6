/*
 * A Gson-mapped, read-only asset entry: code, name, type string, two BigDecimal prices and a list
 * of AssetAccount entries. It has no logic of its own.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * One asset of a portfolio currency, with its accounts.
 */
public class CurrencyAsset {

    @SerializedName("asset_code")
    private String assetCode;

    @SerializedName("asset_name")
    private String assetName;

    @SerializedName("asset_type")
    private String assetType;

    /**
     * Prices use BigDecimal, so Gson parses the JSON numbers without binary rounding. Either price
     * is null when its key is absent.
     */
    @SerializedName("current_price")
    private BigDecimal currentPrice;

    @SerializedName("balance_price")
    private BigDecimal balancePrice;

    /**
     * accounts is null, not empty, when the JSON has no accounts key. Callers iterating it need a
     * null check.
     */
    @SerializedName("accounts")
    private List<AssetAccount> accounts;

    public String getAssetCode() {
        return assetCode;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetType() {
        return assetType;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public BigDecimal getBalancePrice() {
        return balancePrice;
    }

    public List<AssetAccount> getAccounts() {
        return accounts;
    }
}

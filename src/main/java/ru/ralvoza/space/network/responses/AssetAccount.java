/*
 * Gson model of one account entry: type and number strings plus BigDecimal amounts, each read from
 * its snake_case key.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AssetAccount {
    /**
     * The account type arrives as a free string, not an enum, so any value the server sends is
     * accepted.
     */
    @SerializedName("account_type")
    private String accountType;
    @SerializedName("account_number")
    private String accountNumber;
    /**
     * BigDecimal keeps the decimal digits of JSON numbers without binary rounding; an amount
     * missing from the JSON stays null, so arithmetic on a getter's result needs a null check.
     */
    @SerializedName("go")
    private BigDecimal go;
    @SerializedName("asset_account_sum")
    private BigDecimal assetAccountSum;
    @SerializedName("profit")
    private BigDecimal profit;
    /**
     * profit_percent is kept as delivered; nothing here derives it from profit or the other
     * amounts.
     */
    @SerializedName("profit_percent")
    private BigDecimal profitPercent;
    @SerializedName("repo_asset_quantity")
    private BigDecimal repoAssetQuantity;
    @SerializedName("repo_money")
    private BigDecimal repoMoney;
    @SerializedName("own_money")
    private BigDecimal ownMoney;

    @SerializedName("volume")
    private BigDecimal volume;


    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public BigDecimal getGo() {
        return go;
    }

    public void setGo(BigDecimal go) {
        this.go = go;
    }

    public BigDecimal getAssetAccountSum() {
        return assetAccountSum;
    }

    public void setAssetAccountSum(BigDecimal assetAccountSum) {
        this.assetAccountSum = assetAccountSum;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public void setProfit(BigDecimal profit) {
        this.profit = profit;
    }

    public BigDecimal getProfitPercent() {
        return profitPercent;
    }

    public void setProfitPercent(BigDecimal profitPercent) {
        this.profitPercent = profitPercent;
    }

    public BigDecimal getRepoAssetQuantity() {
        return repoAssetQuantity;
    }

    public void setRepoAssetQuantity(BigDecimal repoAssetQuantity) {
        this.repoAssetQuantity = repoAssetQuantity;
    }

    public BigDecimal getRepoMoney() {
        return repoMoney;
    }

    public void setRepoMoney(BigDecimal repoMoney) {
        this.repoMoney = repoMoney;
    }

    public BigDecimal getOwnMoney() {
        return ownMoney;
    }

    public void setOwnMoney(BigDecimal ownMoney) {
        this.ownMoney = ownMoney;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }
}

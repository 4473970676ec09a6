/*
 * Describes one portfolio position as parsed by Gson: ticker and ISIN, amount, cost and price,
 * several PnL figures each paired with its own currency string, and repo and accrued interest
 * values. Extra product figures come in one nested object, restatements per portfolio currency in
 * a list, and sub-rows in a second list. The class only exposes getters and computes nothing, so
 * every value is what the JSON held. A missing key reads as null for object fields and false for
 * the booleans.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PortfolioExtendedProductInfo {

    /**
     * Cost figures and their currency string come as separate keys, so a caller pairs them itself.
     */
    @SerializedName("currency_cost")
    String currencyCost;
    @SerializedName("exposure")
    BigDecimal exposure;
    @SerializedName("pos_type")
    String posType;
    @SerializedName("asset_currency")
    String assetCurrency;
    @SerializedName("ticker")
    String ticker;
    @SerializedName("money_value")
    BigDecimal moneyValue;
    @SerializedName("cost_money_value")
    BigDecimal costMoneyValue;
    @SerializedName("cost")
    BigDecimal cost;
    @SerializedName("price")
    BigDecimal price;
    /**
     * Each PnL value sits next to its own currency key; this class does not make u_pnl,
     * income_pnl, trade_pnl and total_pnl share one currency, so check those strings before
     * combining the values.
     */
    @SerializedName("u_pnl")
    BigDecimal uPnl;
    @SerializedName("u_pnl_currency")
    String uPnlCurrency;
    @SerializedName("income_pnl")
    BigDecimal incomePnl;
    @SerializedName("income_pnl_currency")
    String incomePnlCurrency;
    @SerializedName("trade_pnl")
    BigDecimal tradePnl;
    @SerializedName("trade_pnl_currency")
    String tradePnlCurrency;
    @SerializedName("total_pnl")
    BigDecimal totalPnl;
    @SerializedName("total_pnl_currency")
    String totalPnlCurrency;
    @SerializedName("amount")
    BigDecimal amount;
    /**
     * A primitive, so an absent has_sub key reads as false; subList is parsed on its own, so check
     * it for null even when this is true.
     */
    @SerializedName("has_sub")
    boolean hasSub;
    @SerializedName("isin")
    String isin;
    @SerializedName("asset_type")
    String assetType;
    @SerializedName("open_date")
    Date openDate;
    @SerializedName("currency_price")
    String currencyPrice;
    @SerializedName("is_default")
    boolean isDefault;
    /**
     * Each entry restates the position in one portfolio currency; the list is neither keyed nor
     * filtered, so finding a given currency means scanning it.
     */
    @SerializedName("portfolio_currency_info")
    List<PortfolioExtendedProductInfoPortfolioCurrency> portfolioCurrencyInfo;
    /**
     * Read from the JSON key additional; null when the response omits it, so check it before
     * reading its figures.
     */
    @SerializedName("additional")
    PortfolioExtendedAdditionalProductInfo additionalProductInfo;
    @SerializedName("date")
    Date date;
    @SerializedName("repo_part")
    BigDecimal repoPart;
    /**
     * Parsed separately from repo_part and repo_effect; nothing here ties this flag to those
     * values being present.
     */
    @SerializedName("has_repo")
    boolean hasRepo;
    @SerializedName("accrued_interest_cost")
    BigDecimal accruedInterestCost;
    @SerializedName("acc_int")
    BigDecimal accInt;
    @SerializedName("repo_effect")
    BigDecimal repoEffect;
    @SerializedName("plain_pnl_percents")
    BigDecimal plainPnlPercents;
    @SerializedName("mwr")
    BigDecimal mwr;
    @SerializedName("side")
    String side;
    /**
     * Read from the sub key; null when absent, and it keeps the order of the JSON array.
     */
    @SerializedName("sub")
    List<PortfolioExtendedProductInfoSub> subList;

    public String getTotalPnlCurrency() {
        return totalPnlCurrency;
    }

    public BigDecimal getAccInt() {
        return accInt;
    }

    public String getCurrencyCost() {
        return currencyCost;
    }

    public String getuPnlCurrency() {
        return uPnlCurrency;
    }

    public BigDecimal getMwr() {
        return mwr;
    }

    public boolean getHasRepo() {
        return hasRepo;
    }

    public String getIncomePnlCurrency() {
        return incomePnlCurrency;
    }

    public BigDecimal getExposure() {
        return exposure;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Returns the isDefault field, which is false when is_default was missing.
     */
    public boolean getDefault() {
        return isDefault;
    }

    public String getTradePnlCurrency() {
        return tradePnlCurrency;
    }

    public String getPosType() {
        return posType;
    }

    public BigDecimal getMoneyValue() {
        return moneyValue;
    }

    public BigDecimal getuPnl() {
        return uPnl;
    }

    public String getAssetCurrency() {
        return assetCurrency;
    }

    public String getTicker() {
        return ticker;
    }

    public BigDecimal getCostMoneyValue() {
        return costMoneyValue;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getIncomePnl() {
        return incomePnl;
    }

    public BigDecimal getTradePnl() {
        return tradePnl;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean getHasSub() {
        return hasSub;
    }

    public BigDecimal getTotalPnl() {
        return totalPnl;
    }

    public BigDecimal getAccruedInterestCost() {
        return accruedInterestCost;
    }

    public String getAssetType() {
        return assetType;
    }

    public Date getOpenDate() {
        return openDate;
    }

    public BigDecimal getRepoEffect() {
        return repoEffect;
    }

    public String getCurrencyPrice() {
        return currencyPrice;
    }

    public String getIsin() {
        return isin;
    }

    public List<PortfolioExtendedProductInfoPortfolioCurrency> getPortfolioCurrencyInfo() {
        return portfolioCurrencyInfo;
    }

    public List<PortfolioExtendedProductInfoSub> getSubList() {
        return subList;
    }

    public BigDecimal getRepoPart() {
        return repoPart;
    }

    public PortfolioExtendedAdditionalProductInfo getAdditionalProductInfo() {
        return additionalProductInfo;
    }

    public String getSide() {
        return side;
    }

    public BigDecimal getPlainPnlPercents() {
        return plainPnlPercents;
    }
}

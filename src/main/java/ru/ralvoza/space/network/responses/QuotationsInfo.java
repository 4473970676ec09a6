/*
 * Describes one quotation as Gson parses it: name and identifiers, a QuotationType, price and
 * change figures, favorite and portfolio state, and nested QuotationAdditionalInfo, dividend
 * entries and EquityAdditionalInfo. QuotationsListResponse carries a list of these, and
 * QuotationResponse carries a single one. Gson fills the fields by reflection from the annotated
 * keys. The accessors are plain reads and writes with no checks or derived values.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class QuotationsInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("ticker")
    private String ticker;
    @SerializedName("issuer")
    private String issuer;
    @SerializedName("isin")
    private String isin;
    @SerializedName("key")
    private String key;
    /**
     * Gson maps the "type" string onto QuotationType by exact constant name, so "BOND" works, but
     * "bond" or an unknown value leaves null.
     */
    @SerializedName("type")
    private QuotationType type;
    @SerializedName("currency")
    private String currency;
    /**
     * currencySymbol and portfolioCurrencySymbol are text fields separate from currency and
     * portfolioCurrency; nothing here derives one from another.
     */
    @SerializedName("currency_symbol")
    private String currencySymbol;
    /**
     * Price and both change figures are BigDecimal, so an absent key gives null rather than zero,
     * and any arithmetic must use BigDecimal methods.
     */
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("change_in_currency")
    private BigDecimal changeInCurrency;
    @SerializedName("change_in_percent")
    private BigDecimal changeInPercent;
    /**
     * The JSON key is "favorite", while the field is isFavorite and the accessors are isFavorite()
     * and setFavorite(). Gson uses only the annotation, so these names can differ freely.
     */
    @SerializedName("favorite")
    private boolean isFavorite;
    /**
     * This field and hasPosts are primitive booleans, so they default to false when their keys are
     * absent or null, unlike the boxed fields.
     */
    @SerializedName("portfolio")
    private boolean isPortfolio;
    /**
     * The portfolio_* values are read independently from the JSON. No code here ties them to
     * isPortfolio, so they may be set while that flag is false, or null while it is true.
     */
    @SerializedName("portfolio_rate")
    private BigDecimal portfolioRate;
    @SerializedName("portfolio_income")
    private BigDecimal portfolioIncome;
    @SerializedName("portfolio_currency")
    private String portfolioCurrency;
    @SerializedName("portfolio_currency_symbol")
    private String portfolioCurrencySymbol;
    @SerializedName("portfolio_sum")
    private BigDecimal portfolioSum;
    @SerializedName("info")
    private QuotationAdditionalInfo info;
    @SerializedName("has_posts")
    private boolean hasPosts;
    /**
     * The key "portfolio_cpids" is all lowercase even though the field uses camel case; keep the
     * annotation string as it is.
     */
    @SerializedName("portfolio_cpids")
    private List<String> portfolioCpIds;
    @SerializedName("portfolio_ticker")
    private String portfolioTicker;
    @SerializedName("portfolio_date")
    private Date portfolioDate;
    /**
     * Each element is a QuotationsDivsInfo. The list keeps the order of the JSON array, and
     * nothing here sorts it.
     */
    @SerializedName("divs")
    private List<QuotationsDivsInfo> divsInfo;
    /**
     * The key "additional_info" fills equityInfo, while the separate QuotationAdditionalInfo comes
     * from "info".
     */
    @SerializedName("additional_info")
    private EquityAdditionalInfo equityInfo;


    public QuotationType getType() {
        return type;
    }

    public void setType(QuotationType type) {
        this.type = type;
    }

    public BigDecimal getPortfolioSum() {
        return portfolioSum;
    }

    public void setPortfolioSum(BigDecimal portfolioSum) {
        this.portfolioSum = portfolioSum;
    }

    public String getPortfolioCurrency() {
        return portfolioCurrency;
    }

    public void setPortfolioCurrency(String portfolioCurrency) {
        this.portfolioCurrency = portfolioCurrency;
    }

    public BigDecimal getPortfolioIncome() {
        return portfolioIncome;
    }

    public void setPortfolioIncome(BigDecimal portfolioIncome) {
        this.portfolioIncome = portfolioIncome;
    }

    public BigDecimal getPortfolioRate() {
        return portfolioRate;
    }

    public void setPortfolioRate(BigDecimal portfolioRate) {
        this.portfolioRate = portfolioRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getChangeInCurrency() {
        return changeInCurrency;
    }

    public void setChangeInCurrency(BigDecimal changeInCurrency) {
        this.changeInCurrency = changeInCurrency;
    }

    public BigDecimal getChangeInPercent() {
        return changeInPercent;
    }

    public void setChangeInPercent(BigDecimal changeInPercent) {
        this.changeInPercent = changeInPercent;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isPortfolio() {
        return isPortfolio;
    }

    public void setPortfolio(boolean portfolio) {
        isPortfolio = portfolio;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getPortfolioCurrencySymbol() {
        return portfolioCurrencySymbol;
    }

    public void setPortfolioCurrencySymbol(String portfolioCurrencySymbol) {
        this.portfolioCurrencySymbol = portfolioCurrencySymbol;
    }

    public QuotationAdditionalInfo getInfo() {
        return info;
    }

    public void setInfo(QuotationAdditionalInfo info) {
        this.info = info;
    }

    /**
     * The getter name isHasPosts() comes from applying the boolean getter pattern to the field
     * hasPosts.
     */
    public boolean isHasPosts() {
        return hasPosts;
    }

    public void setHasPosts(boolean hasPosts) {
        this.hasPosts = hasPosts;
    }

    public List<String> getPortfolioCpIds() {
        return portfolioCpIds;
    }

    public void setPortfolioCpIds(List<String> portfolioCpIds) {
        this.portfolioCpIds = portfolioCpIds;
    }

    public Date getPortfolioDate() {
        return portfolioDate;
    }

    public void setPortfolioDate(Date portfolioDate) {
        this.portfolioDate = portfolioDate;
    }

    public String getPortfolioTicker() {
        return portfolioTicker;
    }

    public void setPortfolioTicker(String portfolioTicker) {
        this.portfolioTicker = portfolioTicker;
    }

    public List<QuotationsDivsInfo> getDivsInfo() {
        return divsInfo;
    }

    public void setDivsInfo(List<QuotationsDivsInfo> divsInfo) {
        this.divsInfo = divsInfo;
    }

    public EquityAdditionalInfo getEquityInfo() {
        return equityInfo;
    }

    public void setEquityInfo(EquityAdditionalInfo equityInfo) {
        this.equityInfo = equityInfo;
    }
}

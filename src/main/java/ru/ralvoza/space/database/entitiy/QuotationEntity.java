/*
 * Holds one quotation for display. It carries the name, ticker, issuer and isin, the price and
 * change values, portfolio figures, type, flags and keys. It also carries the
 * EquityAdditionalInfo, QuotationAdditionalEntity and QuotationsDivsInfo detail objects.
 * Everything is set through setters after the implicit no-argument constructor. Only isLoading
 * derives a value: it treats a quotation with no name, ticker or issuer as not yet loaded. Every
 * other member stores or returns a field as it is, so lists and Dates passed in stay shared with
 * the caller.
 */
package ru.ralvoza.space.database.entitiy;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.network.responses.EquityAdditionalInfo;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.network.responses.QuotationsDivsInfo;

public class QuotationEntity {

    private String name;
    private String ticker;
    private String issuer;
    private String isin;
    private String currency;
    /**
     * Price and change values are BigDecimal, keeping exact decimal digits for display and
     * comparison; each is null until set.
     */
    private BigDecimal price;
    private BigDecimal changeInCurrency;
    private BigDecimal changeInPercent;
    /**
     * Boxed, so it stays null until setLastUpdateTime runs, unlike the primitive flags below.
     */
    private Long lastUpdateTime;
    private String portfolioTicker;
    private String currencySymbol;
    private String portfolioCurrency;
    private String portfolioCurrencySymbol;
    private BigDecimal portfolioSum;
    private BigDecimal portfolioIncome;
    private BigDecimal portfolioRate;
    private Date portfolioDate;
    /**
     * Stored and returned by reference, so edits through either side show up in both.
     */
    private List<String> portfolioCpIds;
    private QuotationType type;

    /**
     * The four flags default to false and change only through their setters; nothing here derives
     * them from other fields.
     */
    private boolean isFavorite;
    private boolean isPortfolio;
    private boolean hasPosts;
    private boolean outdated;
    /**
     * Starts as "" rather than null, so getKey returns a non-null value until setKey is given
     * null; keyNewFormat has no such default and starts null.
     */
    private String key = "";
    private String keyNewFormat;
    /**
     * Two separate detail holders, a network response type and a local entity. Either may be null
     * independently of the other and of the type field.
     */
    private EquityAdditionalInfo equityAdditionalInfo;

    private QuotationAdditionalEntity additionalInfo;

    private List<QuotationsDivsInfo> divsInfo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isHasPosts() {
        return hasPosts;
    }

    public void setHasPosts(boolean hasPosts) {
        this.hasPosts = hasPosts;
    }

    /**
     * True only when name, ticker and issuer are all null or empty. For example, name "" with
     * ticker null and issuer "" gives true, while a ticker of "X" alone gives false. Price,
     * currency and the other fields play no part.
     */
    public boolean isLoading() {
        return TextUtils.isEmpty(name)
                && TextUtils.isEmpty(ticker)
                && TextUtils.isEmpty(issuer);
    }

    public QuotationType getType() {
        return type;
    }

    public void setType(QuotationType type) {
        this.type = type;
    }

    public QuotationAdditionalEntity getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(QuotationAdditionalEntity additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Set only from outside; nothing in this class compares lastUpdateTime to decide it.
     */
    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public boolean isOutdated() {
        return outdated;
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

    public String getKeyNewFormat() {
        return keyNewFormat;
    }

    public void setKeyNewFormat(String keyNewFormat) {
        this.keyNewFormat = keyNewFormat;
    }

    public List<QuotationsDivsInfo> getDivsInfo() {
        return divsInfo;
    }

    public void setDivsInfo(List<QuotationsDivsInfo> divsInfo) {
        this.divsInfo = divsInfo;
    }

    public EquityAdditionalInfo getEquityAdditionalInfo() {
        return equityAdditionalInfo;
    }

    public void setEquityAdditionalInfo(EquityAdditionalInfo equityAdditionalInfo) {
        this.equityAdditionalInfo = equityAdditionalInfo;
    }
}

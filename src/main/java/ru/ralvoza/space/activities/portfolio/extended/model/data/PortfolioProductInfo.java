/*
 * Describes one portfolio position as a flat bean: identifiers and type strings, amount, price,
 * cost, and Pnl figures in the asset's own terms. The same figures are restated per portfolio
 * currency through the portfolioCurrencyInfo map. Detail rows hang off the sub map as lists of
 * PortfolioProductInfoSub, and extra market data hangs off portfolioAdditionalProductInfo. No
 * method computes anything: each getter returns the stored reference and each setter replaces it,
 * so derived values such as totalPnl or plainPnlPercents stay consistent only if the code that
 * builds the object keeps them so.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PortfolioProductInfo {
  private String ticker;
  private String posType;

  private BigDecimal amount;
  private BigDecimal incomePnl;
  private BigDecimal tradePnl;
  private BigDecimal uPnl;
  private BigDecimal totalPnl;
  /**
   * Date is mutable and the getter returns this same instance, so a caller that changes it also
   * changes the stored value. The same holds for openDate.
   */
  private Date date;
  private BigDecimal exposure;

  private BigDecimal accInt;

  /**
   * Each Pnl amount above has its own currency String here. Setting an amount does not set its
   * currency, so the two must be set together for the pair to stay consistent.
   */
  private String currencyCost;
  private String tradePnlCurrency;
  private String totalPnlCurrency;
  private String incomePnlCurrency;
  private String uPnlCurrency;


  /**
   * The accessors for moneyValue come before the field's declaration, which Java allows because
   * field order inside a class does not affect methods.
   */
  public BigDecimal getMoneyValue() {
    return moneyValue;
  }

  public void setMoneyValue(BigDecimal moneyValue) {
    this.moneyValue = moneyValue;
  }

  private BigDecimal moneyValue;

  private BigDecimal price;
  private BigDecimal costMoneyValue;
  private BigDecimal cost;
  private BigDecimal accruedInterestCost;

  private String assetType;
  private String assetCurrency;
  private String isin;
  private String side;

  private Date openDate;
  private BigDecimal repoEffect;
  private BigDecimal repoPart;
  /**
   * This map is keyed by a String, and each value restates this position's value, cost, price, Pnl
   * and mwr figures in the currency named by its own portfolioCurrency field. Nothing here checks
   * the key against that field.
   */
  private Map<String, ProductInfoPortfolioCurrency> portfolioCurrencyInfo;
  private BigDecimal mwr;
  private String currencyPrice;

  /**
   * Each String key maps to a list of detail rows. The map, its lists and the rows are all
   * returned by reference, so changes made through the getter reach this object.
   */
  private Map<String, List<PortfolioProductInfoSub>> sub;

  /**
   * This is a primitive boolean, so it reads false until set. It is not derived from repoEffect,
   * repoPart or sub, and whoever fills those must keep it in step.
   */
  private boolean hasRepo;

  /**
   * Like hasRepo, this is false by default and independent of sub. An object can have hasSub false
   * with a non-empty sub map, or true with sub null.
   */
  private boolean hasSub;

  private PortfolioAdditionalProductInfo portfolioAdditionalProductInfo;

  /**
   * This value is stored as given and never computed from totalPnl or cost here. Its scale and
   * units therefore depend entirely on the code that sets it.
   */
  private BigDecimal plainPnlPercents;

  public String getTotalPnlCurrency() {
    return totalPnlCurrency;
  }

  public void setTotalPnlCurrency(String totalPnlCurrency) {
    this.totalPnlCurrency = totalPnlCurrency;
  }

  public BigDecimal getAccInt() {
    return accInt;
  }

  public void setAccInt(BigDecimal accInt) {
    this.accInt = accInt;
  }

  public String getCurrencyCost() {
    return currencyCost;
  }

  public void setCurrencyCost(String currencyCost) {
    this.currencyCost = currencyCost;
  }

  public String getuPnlCurrency() {
    return uPnlCurrency;
  }

  public void setuPnlCurrency(String uPnlCurrency) {
    this.uPnlCurrency = uPnlCurrency;
  }

  public BigDecimal getMwr() {
    return mwr;
  }

  public void setMwr(BigDecimal mwr) {
    this.mwr = mwr;
  }


  public boolean isHasRepo() {
    return hasRepo;
  }

  public void setHasRepo(boolean hasRepo) {
    this.hasRepo = hasRepo;
  }

  public String getIncomePnlCurrency() {
    return incomePnlCurrency;
  }

  public void setIncomePnlCurrency(String incomePnlCurrency) {
    this.incomePnlCurrency = incomePnlCurrency;
  }

  public BigDecimal getExposure() {
    return exposure;
  }

  public void setExposure(BigDecimal exposure) {
    this.exposure = exposure;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public String getTradePnlCurrency() {
    return tradePnlCurrency;
  }

  public void setTradePnlCurrency(String tradePnlCurrency) {
    this.tradePnlCurrency = tradePnlCurrency;
  }

  public String getPosType() {
    return posType;
  }

  public void setPosType(String posType) {
    this.posType = posType;
  }

  public BigDecimal getuPnl() {
    return uPnl;
  }

  public void setuPnl(BigDecimal uPnl) {
    this.uPnl = uPnl;
  }

  public String getAssetCurrency() {
    return assetCurrency;
  }

  public void setAssetCurrency(String assetCurrency) {
    this.assetCurrency = assetCurrency;
  }

  public String getTicker() {
    return ticker;
  }

  public void setTicker(String ticker) {
    this.ticker = ticker;
  }

  public BigDecimal getCostMoneyValue() {
    return costMoneyValue;
  }

  public void setCostMoneyValue(BigDecimal costMoneyValue) {
    this.costMoneyValue = costMoneyValue;
  }

  public BigDecimal getCost() {
    return cost;
  }

  public void setCost(BigDecimal cost) {
    this.cost = cost;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public BigDecimal getIncomePnl() {
    return incomePnl;
  }

  public void setIncomePnl(BigDecimal incomePnl) {
    this.incomePnl = incomePnl;
  }

  public BigDecimal getTradePnl() {
    return tradePnl;
  }

  public void setTradePnl(BigDecimal tradePnl) {
    this.tradePnl = tradePnl;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public boolean isHasSub() {
    return hasSub;
  }

  public void setHasSub(boolean hasSub) {
    this.hasSub = hasSub;
  }

  public BigDecimal getTotalPnl() {
    return totalPnl;
  }

  public void setTotalPnl(BigDecimal totalPnl) {
    this.totalPnl = totalPnl;
  }

  public BigDecimal getAccruedInterestCost() {
    return accruedInterestCost;
  }

  public void setAccruedInterestCost(BigDecimal accruedInterestCost) {
    this.accruedInterestCost = accruedInterestCost;
  }

  public String getAssetType() {
    return assetType;
  }

  public void setAssetType(String assetType) {
    this.assetType = assetType;
  }

  public Date getOpenDate() {
    return openDate;
  }

  public void setOpenDate(Date openDate) {
    this.openDate = openDate;
  }

  public BigDecimal getRepoEffect() {
    return repoEffect;
  }

  public void setRepoEffect(BigDecimal repoEffect) {
    this.repoEffect = repoEffect;
  }

  public String getCurrencyPrice() {
    return currencyPrice;
  }

  public void setCurrencyPrice(String currencyPrice) {
    this.currencyPrice = currencyPrice;
  }

  public String getIsin() {
    return isin;
  }

  public void setIsin(String isin) {
    this.isin = isin;
  }

  public Map<String, ProductInfoPortfolioCurrency> getPortfolioCurrencyInfo() {
    return portfolioCurrencyInfo;
  }

  public void setPortfolioCurrencyInfo(Map<String, ProductInfoPortfolioCurrency> portfolioCurrencyInfo) {
    this.portfolioCurrencyInfo = portfolioCurrencyInfo;
  }

  public Map<String, List<PortfolioProductInfoSub>> getSub() {
    return sub;
  }

  public void setSub(Map<String, List<PortfolioProductInfoSub>> sub) {
    this.sub = sub;
  }

  public BigDecimal getRepoPart() {
    return repoPart;
  }

  public void setRepoPart(BigDecimal repoPart) {
    this.repoPart = repoPart;
  }

  public PortfolioAdditionalProductInfo getPortfolioAdditionalProductInfo() {
    return portfolioAdditionalProductInfo;
  }

  public void setPortfolioAdditionalProductInfo(PortfolioAdditionalProductInfo portfolioAdditionalProductInfo) {
    this.portfolioAdditionalProductInfo = portfolioAdditionalProductInfo;
  }

  public String getSide() {
    return side;
  }

  public void setSide(String side) {
    this.side = side;
  }

  public BigDecimal getPlainPnlPercents() {
    return plainPnlPercents;
  }

  public void setPlainPnlPercents(BigDecimal plainPnlPercents) {
    this.plainPnlPercents = plainPnlPercents;
  }
}

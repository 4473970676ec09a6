/*
 * Restates one position's monetary figures in the single currency named by portfolioCurrency, and
 * is stored as a value in PortfolioProductInfo's portfolioCurrencyInfo map. Each BigDecimal
 * mirrors the PortfolioProductInfo field of the same stem with a PortfolioCurrency suffix. No
 * conversion happens here: the builder must convert and set each value. Nothing checks that every
 * amount was converted with the same rate or that totals match their parts.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;

public class ProductInfoPortfolioCurrency {
  private BigDecimal moneyValuePortfolioCurrency;
  private BigDecimal costPortfolioCurrency;
  private BigDecimal costMoneyValuePortfolioCurrency;
  private BigDecimal pricePortfolioCurrency;
  private BigDecimal uPnlPortfolioCurrency;
  private BigDecimal incomePnlPortfolioCurrency;
  /**
   * This is the only value with a Percents suffix. It pairs with plainPnlPercents in
   * PortfolioProductInfo and, like it, is set as given rather than computed.
   */
  private BigDecimal plainPnlPortfolioCurrencyPercents;
  private BigDecimal tradePnlPortfolioCurrency;
  /**
   * The total is not computed from the trade, income and uPnl values in this class, so if they
   * should add up, the caller of the setters must make sure they do.
   */
  private BigDecimal totalPnlPortfolioCurrency;
  private BigDecimal mwrPortfolioCurrency;
  /**
   * This is the only non-numeric field and the one that tells a reader which currency the amounts
   * are in. The key this object is stored under is not checked against it.
   */
  private String portfolioCurrency;

  public BigDecimal getCostMoneyValuePortfolioCurrency() {
    return costMoneyValuePortfolioCurrency;
  }

  public void setCostMoneyValuePortfolioCurrency(BigDecimal costMoneyValuePortfolioCurrency) {
    this.costMoneyValuePortfolioCurrency = costMoneyValuePortfolioCurrency;
  }

  public BigDecimal getTotalPnlPortfolioCurrency() {
    return totalPnlPortfolioCurrency;
  }

  public void setTotalPnlPortfolioCurrency(BigDecimal totalPnlPortfolioCurrency) {
    this.totalPnlPortfolioCurrency = totalPnlPortfolioCurrency;
  }

  public BigDecimal getMwrPortfolioCurrency() {
    return mwrPortfolioCurrency;
  }

  public void setMwrPortfolioCurrency(BigDecimal mwrPortfolioCurrency) {
    this.mwrPortfolioCurrency = mwrPortfolioCurrency;
  }

  public BigDecimal getMoneyValuePortfolioCurrency() {
    return moneyValuePortfolioCurrency;
  }

  public void setMoneyValuePortfolioCurrency(BigDecimal moneyValuePortfolioCurrency) {
    this.moneyValuePortfolioCurrency = moneyValuePortfolioCurrency;
  }

  /**
   * The accessor uses a capital U, giving getUPnlPortfolioCurrency, while PortfolioProductInfo
   * uses getuPnl. Mappers that match on accessor names will see the two spellings as different.
   */
  public BigDecimal getUPnlPortfolioCurrency() {
    return uPnlPortfolioCurrency;
  }

  public void setUPnlPortfolioCurrency(BigDecimal uPnlPortfolioCurrency) {
    this.uPnlPortfolioCurrency = uPnlPortfolioCurrency;
  }

  public BigDecimal getTradePnlPortfolioCurrency() {
    return tradePnlPortfolioCurrency;
  }

  public void setTradePnlPortfolioCurrency(BigDecimal tradePnlPortfolioCurrency) {
    this.tradePnlPortfolioCurrency = tradePnlPortfolioCurrency;
  }

  public BigDecimal getPricePortfolioCurrency() {
    return pricePortfolioCurrency;
  }

  public void setPricePortfolioCurrency(BigDecimal pricePortfolioCurrency) {
    this.pricePortfolioCurrency = pricePortfolioCurrency;
  }

  public BigDecimal getCostPortfolioCurrency() {
    return costPortfolioCurrency;
  }

  public void setCostPortfolioCurrency(BigDecimal costPortfolioCurrency) {
    this.costPortfolioCurrency = costPortfolioCurrency;
  }

  public String getPortfolioCurrency() {
    return portfolioCurrency;
  }

  public void setPortfolioCurrency(String portfolioCurrency) {
    this.portfolioCurrency = portfolioCurrency;
  }

  public BigDecimal getIncomePnlPortfolioCurrency() {
    return incomePnlPortfolioCurrency;
  }

  public void setIncomePnlPortfolioCurrency(BigDecimal incomePnlPortfolioCurrency) {
    this.incomePnlPortfolioCurrency = incomePnlPortfolioCurrency;
  }

  public BigDecimal getPlainPnlPortfolioCurrencyPercents() {
    return plainPnlPortfolioCurrencyPercents;
  }

  public void setPlainPnlPortfolioCurrencyPercents(BigDecimal plainPnlPortfolioCurrencyPercents) {
    this.plainPnlPortfolioCurrencyPercents = plainPnlPortfolioCurrencyPercents;
  }
}

/*
 * Holds one currency's portfolio-level figures for a date: its code, two exposure values, a net
 * asset value, and a map of PortfolioCalculationByPeriod under String keys.
 * PortfolioDateCalculation keeps these in a String-keyed map, and nothing checks that the key
 * equals currencyCode.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;
import java.util.Map;

public class PortfolioSingleCurrencyCalculation {
  private String currencyCode;
  /**
   * The short and long exposures are stored separately and never summed or compared here, so a
   * reader must combine them itself. Both read null until set.
   */
  private BigDecimal portfolioPercentExposureShort;
  private BigDecimal portfolioPercentExposureLong;
  private BigDecimal portfolioMoneyValueNetAssetValue;
  /**
   * The map is returned by reference, so entries added through the getter become part of this
   * object.
   */
  private Map<String, PortfolioCalculationByPeriod> periodCalculations;

  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public BigDecimal getPortfolioPercentExposureShort() {
    return portfolioPercentExposureShort;
  }

  public void setPortfolioPercentExposureShort(BigDecimal portfolioPercentExposureShort) {
    this.portfolioPercentExposureShort = portfolioPercentExposureShort;
  }

  public BigDecimal getPortfolioPercentExposureLong() {
    return portfolioPercentExposureLong;
  }

  public void setPortfolioPercentExposureLong(BigDecimal portfolioPercentExposureLong) {
    this.portfolioPercentExposureLong = portfolioPercentExposureLong;
  }

  public BigDecimal getPortfolioMoneyValueNetAssetValue() {
    return portfolioMoneyValueNetAssetValue;
  }

  public void setPortfolioMoneyValueNetAssetValue(BigDecimal portfolioMoneyValueNetAssetValue) {
    this.portfolioMoneyValueNetAssetValue = portfolioMoneyValueNetAssetValue;
  }

  public Map<String, PortfolioCalculationByPeriod> getPeriodCalculations() {
    return periodCalculations;
  }

  public void setPeriodCalculations(Map<String, PortfolioCalculationByPeriod> periodCalculations) {
    this.periodCalculations = periodCalculations;
  }
}

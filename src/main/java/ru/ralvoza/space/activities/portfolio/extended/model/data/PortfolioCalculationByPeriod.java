/*
 * Holds three BigDecimal results for one period. PortfolioSingleCurrencyCalculation keeps these in
 * a map under a String key, and nothing here derives one value from another or checks that they
 * agree.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;

public class PortfolioCalculationByPeriod {
  private BigDecimal portfolioMoneyPnl;
  private BigDecimal portfolioMWR;
  private BigDecimal annualMWR;

  public BigDecimal getPortfolioMoneyPnl() {
    return portfolioMoneyPnl;
  }

  public void setPortfolioMoneyPnl(BigDecimal portfolioMoneyPnl) {
    this.portfolioMoneyPnl = portfolioMoneyPnl;
  }

  public BigDecimal getPortfolioMWR() {
    return portfolioMWR;
  }

  public void setPortfolioMWR(BigDecimal portfolioMWR) {
    this.portfolioMWR = portfolioMWR;
  }

  public BigDecimal getAnnualMWR() {
    return annualMWR;
  }

  public void setAnnualMWR(BigDecimal annualMWR) {
    this.annualMWR = annualMWR;
  }
}

/*
 * Holds one chart point: its own date plus two maps from a String key to a BigDecimal.
 * PortfolioAccount stores these by Date, and nothing checks that the point's date matches the key
 * it is stored under.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class PortfolioChartPoint {
  private Date date;
  private Map<String, BigDecimal> valueInCurrency;
  private Map<String, BigDecimal> getPortfolioMWR;

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Map<String, BigDecimal> getValueInCurrency() {
    return valueInCurrency;
  }

  public void setValueInCurrency(Map<String, BigDecimal> valueInCurrency) {
    this.valueInCurrency = valueInCurrency;
  }

  public Map<String, BigDecimal> getGetPortfolioMWR() {
    return getPortfolioMWR;
  }

  public void setGetPortfolioMWR(Map<String, BigDecimal> getPortfolioMWR) {
    this.getPortfolioMWR = getPortfolioMWR;
  }
}

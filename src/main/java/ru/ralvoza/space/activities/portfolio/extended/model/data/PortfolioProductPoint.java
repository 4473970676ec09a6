package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * A product's value on a date: the total under "ALL_CURRENCY" and one entry per portfolio
 * currency. setValues stores the map that getValueInCurrency returns.
 */
public class PortfolioProductPoint {
  private Date date;
  private Map<String, BigDecimal> valueInCurrency;

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Map<String, BigDecimal> getValueInCurrency() {
    return valueInCurrency;
  }

  public void setValues(Map<String, BigDecimal> valueInCurrency) {
    this.valueInCurrency = valueInCurrency;
  }
}

package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One point of the portfolio performance chart: a date and the portfolio sum on it.
 */
public class PortfolioSimpleChartPoint {
  private Date date;
  private BigDecimal sum;

  public PortfolioSimpleChartPoint(Date date, BigDecimal sum) {
    this.date = date;
    this.sum = sum;
  }

  public Date getDate() {
    return date;
  }

  public BigDecimal getSum() {
    return sum;
  }
}

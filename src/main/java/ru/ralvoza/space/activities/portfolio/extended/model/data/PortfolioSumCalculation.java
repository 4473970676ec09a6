package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;

/**
 * The portfolio sum in one currency on a date, with its change (diff).
 */
public class PortfolioSumCalculation {
  private BigDecimal sum;
  private BigDecimal diff;

  public BigDecimal getSum() {
    return sum;
  }

  public void setSum(BigDecimal sum) {
    this.sum = sum;
  }

  public BigDecimal getDiff() {
    return diff;
  }

  public void setDiff(BigDecimal diff) {
    this.diff = diff;
  }
}

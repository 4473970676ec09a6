package ru.ralvoza.space.activities.portfolio.extended.model.data;

/**
 * A chart/profit period (e.g. "LifeTime", "1Y"): code, title, length in days, display order and
 * whether the current portfolio still offers it.
 */
public class PortfolioPeriod {
  private String periodCode;
  private String periodName;
  private int dayCount;
  private int order;
  private boolean active = true;

  public String getPeriodCode() {
    return periodCode;
  }

  public void setPeriodCode(String periodCode) {
    this.periodCode = periodCode;
  }

  public String getPeriodName() {
    return periodName;
  }

  public void setPeriodName(String periodName) {
    this.periodName = periodName;
  }

  public int getDayCount() {
    return dayCount;
  }

  public void setDayCount(int dayCount) {
    this.dayCount = dayCount;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}

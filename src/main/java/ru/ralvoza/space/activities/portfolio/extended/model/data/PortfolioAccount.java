/*
 * Stores one account's type, cpId and open date, along with two maps keyed by Date: one of
 * PortfolioDateCalculation results and one of PortfolioChartPoint entries. The class only holds
 * what callers set, and nothing checks that the two maps cover the same dates.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.util.Date;
import java.util.Map;

public class PortfolioAccount {
  private String accountType;
  private String cpId;
  /**
   * Both maps are transient, so serializers that honor the modifier skip them. After
   * deserialization they read null until set again.
   */
  private transient Map<Date, PortfolioDateCalculation> dateCalculations;
  private transient Map<Date, PortfolioChartPoint> chartPoints;
  private Date openDate;

  public String getCpId() {
    return cpId;
  }

  public void setCpId(String cpId) {
    this.cpId = cpId;
  }

  public String getAccountType() {
    return accountType;
  }

  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  public Map<Date, PortfolioDateCalculation> getDateCalculations() {
    return dateCalculations;
  }

  public Map<Date, PortfolioChartPoint> getChartPoints() {
    return chartPoints;
  }

  public void setChartPoints(Map<Date, PortfolioChartPoint> chartPoints) {
    this.chartPoints = chartPoints;
  }

  public void setDateCalculations(Map<Date, PortfolioDateCalculation> dateCalculations) {
    this.dateCalculations = dateCalculations;
  }

  public Date getOpenDate() {
    return openDate;
  }

  public void setOpenDate(Date openDate) {
    this.openDate = openDate;
  }
}

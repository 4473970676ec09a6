/*
 * Holds one detail row under a PortfolioProductInfo, kept in the lists of that class's sub map. It
 * carries an amount, a cost with its own currency String, a side String, mcPrice, and two averages
 * named for repo. All fields start null and are only stored.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.math.BigDecimal;

public class PortfolioProductInfoSub {
  private BigDecimal amount;
  private BigDecimal cost;
  private BigDecimal averageRateRepo;
  private BigDecimal mcPrice;
  /**
   * This is a plain String with no check on its value, as with side in PortfolioProductInfo.
   */
  private String side;

  public String getCurrencyCost() {
    return currencyCost;
  }

  public void setCurrencyCost(String currencyCost) {
    this.currencyCost = currencyCost;
  }

  /**
   * This field is declared between accessor pairs, as is averageDiscountRepo below. Placement has
   * no effect, and both read null until set.
   */
  private String currencyCost;

  public BigDecimal getAverageDiscountRepo() {
    return averageDiscountRepo;
  }

  public void setAverageDiscountRepo(BigDecimal averageDiscountRepo) {
    this.averageDiscountRepo = averageDiscountRepo;
  }

  private BigDecimal averageDiscountRepo;

  public BigDecimal getCost() {
    return cost;
  }

  public void setCost(BigDecimal cost) {
    this.cost = cost;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public BigDecimal getAverageRateRepo() {
    return averageRateRepo;
  }

  public void setAverageRateRepo(BigDecimal averageRateRepo) {
    this.averageRateRepo = averageRateRepo;
  }

  public BigDecimal getMcPrice() {
    return mcPrice;
  }

  public void setMcPrice(BigDecimal mcPrice) {
    this.mcPrice = mcPrice;
  }

  public String getSide() {
    return side;
  }

  public void setSide(String side) {
    this.side = side;
  }
}

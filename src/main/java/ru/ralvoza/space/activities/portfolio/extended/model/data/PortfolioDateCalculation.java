/*
 * Groups one date's results into two String-keyed maps, one of PortfolioSingleCurrencyCalculation
 * and one of PortfolioSumCalculation, and PortfolioAccount keeps one of these per Date.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.util.Map;

public class PortfolioDateCalculation {
  /**
   * Both maps are transient, so serializers that honor the modifier leave them out and a
   * deserialized instance has them null. The getters return the maps themselves, so edits made
   * through them change this object.
   */
  private transient Map<String, PortfolioSingleCurrencyCalculation> singleCurrencyCalculations;
  private transient Map<String, PortfolioSumCalculation> portfolioSumCalculations;

  public Map<String, PortfolioSingleCurrencyCalculation> getSingleCurrencyCalculations() {
    return singleCurrencyCalculations;

  }

  public void setSingleCurrencyCalculations(Map<String, PortfolioSingleCurrencyCalculation> singleCurrencyCalculations) {
    this.singleCurrencyCalculations = singleCurrencyCalculations;
  }

  public Map<String, PortfolioSumCalculation> getPortfolioSumCalculations() {
    return portfolioSumCalculations;
  }

  public void setPortfolioSumCalculations(Map<String, PortfolioSumCalculation> portfolioSumCalculations) {
    this.portfolioSumCalculations = portfolioSumCalculations;
  }
}

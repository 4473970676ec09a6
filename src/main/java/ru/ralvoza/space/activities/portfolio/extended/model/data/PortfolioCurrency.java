package ru.ralvoza.space.activities.portfolio.extended.model.data;

/**
 * A portfolio currency as kept in the currency storage: code, symbol, display order and whether
 * the current portfolio still has it.
 */
public class PortfolioCurrency {
  private String currencyCode;
  private String currencySymbol;
  private int order;
  private boolean active = true;

  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public String getCurrencySymbol() {
    return currencySymbol;
  }

  public void setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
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

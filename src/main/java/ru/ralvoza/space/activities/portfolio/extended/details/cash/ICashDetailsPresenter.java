/*
 * Actions the view triggers: pick a currency by position, or refresh.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

public interface ICashDetailsPresenter {

  void setCurrencyById(int currencyId);

  void update();
}

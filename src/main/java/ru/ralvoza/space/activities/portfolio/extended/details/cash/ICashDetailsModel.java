/*
 * Declares the data operations the cash details presenter uses. Observables supply the currency
 * list, currency products and the selected account. Plain calls start or cancel a product refresh
 * by date, add or remove a ProductsLoadResult callback, and look up a currency symbol.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.network.callback.EntityCallback;

import rx.Observable;

public interface ICashDetailsModel {

  Observable<List<PortfolioCurrency>> getPortfolioCurrencyList();

  Observable<Map<String, List<PortfolioProductInfo>>> getCurrencyProducts(String currentAccount, Date date);

  void updateProductsByDate(String currentAccount, Date date);

  void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> productDetailsCallback);

  void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> productDetailsCallback);

  void cancelProductsUpdate();

  String getCurrencySymbol(String selectedCurrencyCode);

  Observable<String> loadSelectedAccount();
}

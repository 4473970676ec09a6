/*
 * Drives the cash details screen. It loads the portfolio currency list and the currency-position
 * products together, then pushes a currency selector and a product list to the view. The
 * constructor first resolves the selected account, and initByParams then fixes the account,
 * currency and date, registers the refresh callback and starts loadCurrencyProducts. One
 * loadSubscription field holds each one-shot load in turn and is released as soon as a result or
 * error arrives. Refreshes started by update come back through the cached callback, which reloads
 * the data; onDestroy drops the subscription and unregisters that same callback.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import static java.util.Collections.singletonList;
import static ru.ralvoza.space.activities.portfolio.extended.model.PortfolioCashViewTransformer.mergeOneMapMoneyValue;
import static ru.ralvoza.space.activities.portfolio.extended.model.PortfolioCashViewTransformer.transformToMoneyValueList;
import static ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainHeaderViewTransformer.transformCurrencyItem;
import static ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainProductsViewTransformer.prepareAvailableCurrencyList;
import static ru.ralvoza.space.network.error.APIError.ErrorType.INTERNET;
import static ru.ralvoza.space.utilities.CollectionUtils.findItemIndexBy;
import static ru.ralvoza.space.utilities.CollectionUtils.isValueIn;
import static ru.ralvoza.space.utilities.CollectionUtils.removeItemBy;
import static ru.ralvoza.space.utilities.CollectionUtils.transformListToMap;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.javatuples.Pair;

import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.CashPlaceholderViewItem;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

@InjectViewState
public class CashDetailsPresenter extends MvpPresenter<ICashDetailsView> implements ICashDetailsPresenter {

  /**
   * Created in the constructor; every data access and refresh goes through it.
   */
  private ICashDetailsModel model;
  /**
   * Created once in initByParams; it carries the chosen currency code back to the view through
   * updateResult.
   */
  private ExtendedDetailsResult extendedDetailsResult;
  private String currentAccount;
  /**
   * May be null; the load then falls back to a RUB or RUR entry, or to a fixed index.
   */
  private String selectedCurrencyCode;
  /**
   * Created lazily by getProductsCallback so that registration and removal use the same object.
   */
  private EntityCallback<ProductsLoadResult> productDetailsCallback;
  private Date currentDate;
  /**
   * Holds whichever load is active: first the account lookup, then each products load, each
   * replacing the last.
   */
  private Subscription loadSubscription;
  /**
   * Prepared list with the ALL_CURRENCY entry at index 0; setCurrencyById indexes into it, so it
   * stays null until a load succeeds.
   */
  private List<PortfolioCurrency> currencyList;

  /**
   * Initialisation waits for the selected account; on error it still continues, with a null active
   * account, and only logs the failure.
   */
  public CashDetailsPresenter(ExtendedDetailsStarterParams params) {
    model = new CashDetailsModel();
    loadSubscription = model.loadSelectedAccount().subscribe(activeAccount -> {
      Utils.unsubscribe(loadSubscription);
      initByParams(params, activeAccount);
    }, throwable -> {
      Utils.unsubscribe(loadSubscription);
      initByParams(params, null);
      Timber.e(throwable);
    });
  }

  /**
   * Must complete before update or setCurrencyById are used, since those read the account, date
   * and result object set here.
   */
  private void initByParams(ExtendedDetailsStarterParams params, String activeAccount) {
    currentAccount = params.getAccount(activeAccount);
    selectedCurrencyCode = params.getCurrencyCode();
    currentDate = params.getDate();
    extendedDetailsResult = new ExtendedDetailsResult();
    extendedDetailsResult.setCurrencyCode(selectedCurrencyCode);
    // Registered with the cached instance so that onDestroy can remove exactly this callback.
    model.addUpdateProductsCallback(getProductsCallback());
    getViewState().drawCurrentDate(currentDate);
    loadCurrencyProducts();
  }

  private void loadCurrencyProducts() {

    // Nothing subscribes to this observable until the combineLatest below, so building it before
    // dropping the old subscription starts no work early.
    Observable<Map<String, List<PortfolioProductInfo>>> productsByPosTypeObservable = model.getCurrencyProducts(
            currentAccount, currentDate);
    Utils.unsubscribe(loadSubscription);

    // combineLatest waits for both sources and pairs the currency list (value0) with the products
    // map (value1); the first pair is used and the subscription is then dropped.
    loadSubscription = Observable.combineLatest(model.getPortfolioCurrencyList(), productsByPosTypeObservable,
            Pair::new)
            .doOnSubscribe(this::showFullPlaceHolder)
            .subscribe(currencyMapPair -> {
              Utils.unsubscribe(loadSubscription);
              // The selector and the product list are both derived from this merged map, so they
              // show the same currencies.
              Map<String, List<PortfolioProductInfo>> productsMap = mergeOneMapMoneyValue(currencyMapPair.getValue1());
              List<PortfolioCurrency> preparedCurrencyList = prepareCurrencyForProducts(currencyMapPair.getValue0(), extractCurrencyList(productsMap));
              // The ordering map is built from the full, unfiltered currency list, so each product
              // currency keeps its getOrder value even if it is missing from the selector.
              Map<String, Integer> currencyOrderingMap = transformListToMap(currencyMapPair.getValue0(),
                      currency -> new Pair<>(currency.getCurrencyCode(), currency.getOrder()));
              // Selection tries the stored code, then RUB or RUR, then a fixed index. For example,
              // with [ALL_CURRENCY, USD, EUR] and a null code, no RUB entry is found, so index 1
              // (USD) is checked.
              int selectedIndex = findItemIndexBy(preparedCurrencyList,
                      currency -> selectedCurrencyCode != null && selectedCurrencyCode.equals(
                              currency.getCurrencyCode()));
              if (selectedIndex < 0) {
                selectedIndex = findItemIndexBy(preparedCurrencyList,
                        currency -> isValueIn(currency.getCurrencyCode(), new String[]{"RUB", "RUR"}));
              }
              // Index 0 is the aggregate "all currencies" entry, so prefer the first real currency
              if (selectedIndex < 0) {
                // When only the aggregate entry exists, the size is 1 and index 0 is used.
                selectedIndex = preparedCurrencyList.size() > 1 ? 1 : 0;
              }
              // Stored before drawing, so ids sent back through setCurrencyById refer to this
              // exact list.
              currencyList = preparedCurrencyList;
              hidePlaceHolder();
              drawCurrency(preparedCurrencyList, selectedIndex);
              drawProductsInCurrency(productsMap, currencyOrderingMap);
            }, e -> {
              // On error the data is only logged and placeholders stay visible until a later load
              // succeeds.
              Timber.e(e);
              Utils.unsubscribe(loadSubscription);
            });
  }

  private void drawProductsInCurrency(Map<String, List<PortfolioProductInfo>> productsMap,
          Map<String, Integer> currencyOrderingMap) {
    // Items are ordered using the currency order map, and the current code is passed so the view
    // can mark its currency.
    List<ViewItem> checkingAccountsViewItemList = transformToMoneyValueList(productsMap, currencyOrderingMap);
    getViewState().drawProducts(checkingAccountsViewItemList, selectedCurrencyCode);
  }

  private void drawCurrency(List<PortfolioCurrency> currencyList, int selectedIndex) {
    // Each item's position in the output list is both its id for transformCurrencyItem and its
    // checked test, so ids equal indices into currencyList. For example, selectedIndex 1 checks
    // only the second item.
    List<CurrencyItemView> currencyItemViewList = new ArrayList<>();
    for (PortfolioCurrency currency : currencyList) {
      CurrencyItemView currencyItemView = transformCurrencyItem(currency, currencyItemViewList.size());
      currencyItemView.setChecked(currencyItemViewList.size() == selectedIndex);
      currencyItemViewList.add(currencyItemView);
    }
    getViewState().drawAvailableCurrencies(currencyItemViewList);
  }

  /**
   * Copies the input, drops null entries and currencies with no products, and drops every entry if
   * the code list is null. It then puts a synthetic ALL_CURRENCY entry first. For example, RUB,
   * USD and EUR with products only in RUB and USD give ALL_CURRENCY followed by RUB and USD.
   */
  private List<PortfolioCurrency> prepareCurrencyForProducts(List<PortfolioCurrency> currencyList, List<String> availableCurrencyCodeList) {
    List<PortfolioCurrency> currencies = new ArrayList<>(currencyList);
    removeItemBy(currencies, currency -> {
      if (currency == null) {
        return true;
      }
      String currencyCode = currency.getCurrencyCode();
      return availableCurrencyCodeList == null || !availableCurrencyCodeList.contains(currencyCode);
    }, false);
    PortfolioCurrency allCurrency = new PortfolioCurrency();
    allCurrency.setCurrencyCode("ALL_CURRENCY");
    allCurrency.setCurrencySymbol("$ \u20ac \u20bd");
    currencies.add(0, allCurrency);
    return currencies;
  }

  private List<String> extractCurrencyList(Map<String, List<PortfolioProductInfo>> productsMap) {
    // A set removes duplicate codes across product lists; the order of the result is unspecified,
    // and it is only used for contains checks.
    Set<String> currencyCodeSet = new HashSet<>();
    for (List<PortfolioProductInfo> productInfoList : productsMap.values()) {
      currencyCodeSet.addAll(prepareAvailableCurrencyList(productInfoList));
    }
    return new ArrayList<>(currencyCodeSet);
  }

  @Override
  public void setCurrencyById(int currencyId) {
    if (currencyId == -1) {
      selectCurrencyInternal(null);
    } else {
      PortfolioCurrency currency = currencyList.get(currencyId);
      selectCurrencyInternal(currency);
      getViewState().trackCurrencySelected(currency.getCurrencyCode());
    }
  }

  private void selectCurrencyInternal(PortfolioCurrency currency) {
    // Clearing only nulls the field; the result object and the view keep the previous code.
    if (currency == null) {
      selectedCurrencyCode = null;
    } else {
      selectedCurrencyCode = currency.getCurrencyCode();
      extendedDetailsResult.setCurrencyCode(selectedCurrencyCode);
      getViewState().setProductsSelectedCurrency(selectedCurrencyCode);
      getViewState().updateResult(extendedDetailsResult);
    }
  }

  @Override
  public void update() {
    getViewState().hideAllErrors();
    model.cancelProductsUpdate();
    model.updateProductsByDate(currentAccount, currentDate);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The callback removed below is the cached one, the same instance added in initByParams.
    Utils.unsubscribe(loadSubscription);
    model.removeUpdateProductsCallback(getProductsCallback());
  }

  private void showProductsPlaceholder() {
    // The product list is replaced by a single placeholder item while data loads.
    getViewState().drawProducts(singletonList(new CashPlaceholderViewItem()), selectedCurrencyCode);
  }

  private void showFullPlaceHolder() {
    getViewState().showAccountPlaceHolder(true);
    getViewState().showAccountHeaderPlaceHolder(true);
    showProductsPlaceholder();
  }

  private void hidePlaceHolder() {
    getViewState().showAccountHeaderPlaceHolder(false);
    getViewState().showAccountPlaceHolder(false);
  }

  private EntityCallback<ProductsLoadResult> getProductsCallback() {
    // Lazy creation keeps one instance for the presenter's lifetime, which the add and remove
    // calls both need.
    if (productDetailsCallback == null) {
      productDetailsCallback = new EntityCallback<ProductsLoadResult>() {

        @Override
        public void onLoaded(ProductsLoadResult result) {
          getViewState().stopRefresh();
          loadCurrencyProducts();
        }

        @Override
        public void onError(APIError error) {
          getViewState().stopRefresh();
          loadCurrencyProducts();
          if (error.getErrorType().equals(INTERNET)) {
            getViewState().showInternetError(CashDetailsPresenter.this::update);
          } else {
            getViewState().showUnknownError(CashDetailsPresenter.this::update);
          }
        }

        @Override
        public void onLoading() {
          showFullPlaceHolder();
        }
      };
    }
    return productDetailsCallback;
  }
}

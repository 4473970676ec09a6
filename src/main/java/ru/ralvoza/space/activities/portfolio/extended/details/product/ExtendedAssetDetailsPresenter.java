/*
 * Drives a screen that shows one portfolio position, found by account, ticker and ISIN, at a
 * selected date. The screen has header amounts, profit, volume or price, a list of amounts per
 * currency, a chart built from cached points, and two child presenters for extra info and
 * publications. The constructor resolves the account asynchronously, fills state through
 * initByParams and registers a products callback with the model; init then runs initialLoad, which
 * pairs the product with the portfolio currency order and draws it. Date picks and refreshes go
 * through loadDetails, whose answer comes back through productDetailsCallback, and chart redraws
 * follow status events from the cache controller.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.AdditionalInfoPortfolioPresenter;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.IAdditionalInfoPortfolioView;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.publications.IPortfolioPublicationView;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.publications.PublicationsPortfolioPresenter;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioCopyableItemViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDetailsHeaderViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainHeaderViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductInfoPortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyValueItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductChartPointCacheController;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.error.ProductsApiError;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ExtendedAssetDetailsPresenter implements IExtendedAssetDetailsPresenter {

    /**
     * Fixed error ids: loadDetails removes the details error by this id before retrying, and
     * setUnique on both ids works from them.
     */
    private static final String DETAILS_LOAD_ERROR = "DETAILS_LOAD_ERROR";
    private static final String POINTS_LOAD_ERROR = "POINTS_LOAD_ERROR";
    /**
     * Debounce delay for chart point selection: a new selection within 500 ms cancels the pending
     * one, so only the last date in a quick series triggers a products load.
     */
    private static final long PRODUCTS_LOAD_TIMEOUT_MS = 500L;

    private IExtendedAssetDetailsModel model = new ExtendedAssetDetailsModel();
    private IExtendedAssetDetailsView view;

    /**
     * Each subscription is kept so it can be cancelled on the next request of the same kind or in
     * onDestroy; several handlers also unsubscribe themselves after their first result.
     */
    private Subscription loadSelectedProductSubscription;
    private Subscription dateChangedSubscription;
    private Subscription updateStatusHandler;
    private Subscription pointsLoadSubscription;
    private Subscription initialChartLoadSubscription;
    private Subscription productsCurrencySubscription;
    private Subscription dateSelectSubscription;
    private Subscription initialSubscription;

    private AdditionalInfoPortfolioPresenter childAdditionalInfoPresenter = new AdditionalInfoPortfolioPresenter();
    private PublicationsPortfolioPresenter childPublicationsListPresenter = new PublicationsPortfolioPresenter();
    /**
     * selectedDate is the date whose products are loaded; highLightDate is the chart point to mark
     * and may change before selectedDate does, because selectChartPoint sets it at once but loads
     * only after the debounce.
     */
    private Date selectedDate;

    /**
     * Accumulates the chosen currency and date and is pushed to the view through updateResult
     * whenever either changes.
     */
    private ExtendedDetailsResult extendedDetailsResult;

    private IProductChartPointCacheController chartPointCacheController;
    private Date productOpenDate;

    /**
     * Read by updateChartData to decide between a full chart load and a cache update.
     */
    private boolean chartInitLoaded;

    private String currentTicker;
    private String currentIsin;
    private String selectedCurrencyCode;
    private PortfolioProductInfo selectedProductInfo;
    private Date highLightDate;
    /**
     * forceUpdate makes the first initialLoad ignore a product already available and request fresh
     * products; it is cleared right after, so it applies once.
     */
    private boolean forceUpdate;
    private String currentAccount;
    /**
     * inited tells the products callback whether the screen has already drawn a product: true
     * means only redraw it, false means run the initial path again.
     */
    private boolean inited;
    /**
     * Maps currency code to its portfolio order; it is filled before each prepareCurrencyList call
     * that follows a currency list load, because the sort inside reads it.
     */
    private Map<String,Integer> currenciesOrder;

    /**
     * Built once by getProductsCallback so the same instance is registered in initByParams and
     * removed in onDestroy.
     */
    private EntityCallback<ProductsLoadResult> productDetailsCallback;

    /**
     * The action runs after initByParams on both the success and the error path, so the caller can
     * rely on ticker, account and dates being set when it fires; on error the params get a null
     * account.
     */
    public ExtendedAssetDetailsPresenter(ExtendedDetailsStarterParams extendedDetailsStarterParams, Action0 action) {
        initialSubscription = model.loadSelectedAccount()
                .subscribe(
                        account -> {
                            Utils.unsubscribe(initialSubscription);
                            initByParams(extendedDetailsStarterParams, account);
                            action.call();
                        },
                        e -> {
                            initByParams(extendedDetailsStarterParams, null);
                            Utils.unsubscribe(initialSubscription);
                            Timber.e(e);
                            action.call();
                        }
                );
    }

    private void initByParams(ExtendedDetailsStarterParams extendedDetailsStarterParams, String account) {
        // The loaded account is handed to the starter params, which choose the account actually
        // used.
        this.currentAccount = extendedDetailsStarterParams.getAccount(account);
        this.currentTicker = extendedDetailsStarterParams.getTicker();
        this.currentIsin = extendedDetailsStarterParams.getIsin();
        this.selectedCurrencyCode = extendedDetailsStarterParams.getCurrencyCode();
        // Both dates start equal, so the first chart draw highlights the starting date.
        this.highLightDate = selectedDate = extendedDetailsStarterParams.getDate();
        extendedDetailsResult = new ExtendedDetailsResult();
        extendedDetailsResult.setCurrencyCode(selectedCurrencyCode);
        extendedDetailsResult.setDate(selectedDate);
        forceUpdate = extendedDetailsStarterParams.isForceUpdate();
        // Registering here means model product updates reach this presenter from now until
        // onDestroy removes the same callback instance.
        model.addUpdateProductsCallback(getProductsCallback());
    }

    private void initCacheController() {
        // The controller is keyed by account, ticker and open date, so productOpenDate must be set
        // before this call; handleCalculationsUpdate then subscribes to the new controller's
        // status stream.
        chartPointCacheController = model.getChartPointCacheController(currentAccount, currentTicker, productOpenDate);
        handleCalculationsUpdate();
    }

    /**
     * The ticker and ISIN become the items the copy dialog offers.
     */
    private void initValuesForCopyDialog(String... values) {
        view.setValuesForCopyDialog(PortfolioCopyableItemViewTransformer.transforemToCopyableItems(values));
    }

    /**
     * Needs setView first and the constructor's action to have fired, since it reads currentTicker
     * and draws on the view; also used as the retry action of the initial load error.
     */
    @Override
    public void init() {
        view.drawTitle(currentTicker);
        initValuesForCopyDialog(currentTicker, currentIsin);
        initialLoad();
    }

    private void initialLoad() {
        // Waits for both the product and the currency list, then emits them as a pair;
        // combineLatest emits again whenever either source emits, until the subscription is
        // cancelled.
        loadSelectedProductSubscription = Observable.combineLatest(
                model.getProductByTicker(currentAccount, selectedDate, currentTicker, currentIsin),
                model.getPortfolioCurrencyList(),
                Pair::new
        )
        .doOnSubscribe(() -> {
            // Placeholders and loaders go up and pull to refresh is disabled until a product is
            // drawn or an error arrives.
            view.showHeaderPlaceHolder(true);
            showProductDetailsLoader();
            view.showChartLoader();
            view.setRefreshEnabled(false);
        })
                .subscribe(
                pair -> {
                    PortfolioProductInfo portfolioProductInfo = pair.getValue0();

                    // With no product yet, or when a fresh update is forced, control passes to
                    // loadDetails; its result arrives in productDetailsCallback with inited false,
                    // which finds the product and calls initialLoad again or closes the screen.
                    if (portfolioProductInfo == null || forceUpdate) {
                        inited = false;
                        forceUpdate = false;
                        loadDetails();
                        return;
                    }

                    List<PortfolioCurrency> portfolioCurrencies = pair.getValue1();
                    // Must precede prepareCurrencyList, whose sort reads currenciesOrder.
                    currenciesOrder = CollectionUtils.transformListToMap(
                            portfolioCurrencies,
                            it -> new Pair<>(it.getCurrencyCode(), it.getOrder())
                    );

                    // The first usable pair ends this subscription, so later emissions from either
                    // source do not redraw the screen.
                    Utils.unsubscribe(loadSelectedProductSubscription);
                    initPublicationsList(portfolioProductInfo);
                    // May replace the starting currency with ALL_CURRENCY when the product has no
                    // portfolio currency entry for it.
                    selectedCurrencyCode = prepareCurrencyList(portfolioProductInfo, selectedCurrencyCode);
                    // Stored before drawProductDetails, because showHeader reads this field rather
                    // than its argument.
                    this.selectedProductInfo = portfolioProductInfo;
                    // Set before initCacheController, which keys the chart cache by open date and
                    // passes it on to the chart.
                    productOpenDate = portfolioProductInfo.getOpenDate();
                    initCacheController();
                    drawProductDetails(portfolioProductInfo);
                    // From here on, product updates from the model only redraw the product instead
                    // of restarting the initial path.
                    inited = true;
                    startLoadChartData();
                    view.setRefreshEnabled(true);
                }

                , new NetworkErrorSplitter(
                        () -> {
                            Utils.unsubscribe(loadSelectedProductSubscription);
                            view.stopRefresh();
                            view.setRefreshEnabled(true);
                        },
                        o -> view.addErrorView(getInitialLoadError(ErrorViewModel.ErrorType.NETWORK)),
                        e -> {
                            Timber.e(e);
                            view.addErrorView(getInitialLoadError(ErrorViewModel.ErrorType.UNKNOWN));
                        })
        );
    }

    /**
     * Same placeholders as showProductsPlaceholder; used as the loading hook of the products
     * callback and of product reloads.
     */
    private void showProductDetailsLoader() {
        view.showProfitPlaceHolder(true);
        childAdditionalInfoPresenter.showPlaceHolder();
    }

    /**
     * Header and extra info are drawn in the currency chosen so far, so selectedCurrencyCode must
     * already be settled by prepareCurrencyList.
     */
    private void drawProductDetails(PortfolioProductInfo portfolioProductInfo) {
        view.showHeaderPlaceHolder(false);
        view.showProfitPlaceHolder(false);
        showHeader(selectedProductInfo, selectedCurrencyCode);
        childAdditionalInfoPresenter.showProductDetails(portfolioProductInfo, selectedCurrencyCode);
        view.stopRefresh();
    }

    /**
     * Builds the currency selector from the product's portfolio currency keys plus its asset
     * currency, and returns the currency to keep selected. The asset currency always gets id
     * ALL_CURRENCY and is placed first, showing moneyValue; every other code shows its own
     * portfolio currency value. Example: keys {RUB, USD}, asset EUR, last choice EUR: EUR is not a
     * key, so the EUR item is selected as ALL_CURRENCY and ALL_CURRENCY is returned.
     */
    private String prepareCurrencyList(PortfolioProductInfo portfolioProductInfo, String lastSelectedCurrency) {
        // Copy of the keys only, kept to test whether the last choice has its own currency entry.
        Set<String> existedCurrencySet = new HashSet<>(portfolioProductInfo.getPortfolioCurrencyInfo().keySet());
        Set<String> currencySet = new HashSet<>(portfolioProductInfo.getPortfolioCurrencyInfo().keySet());

        // Adding to a set means an asset currency that is also a key appears once, and it is then
        // shown as the ALL_CURRENCY item.
        currencySet.add(portfolioProductInfo.getAssetCurrency());

        List<String> currencyList = new ArrayList<>(currencySet);

        // Orders codes by the priority derived from currenciesOrder; Collections.sort is stable,
        // so equal priorities keep their set order.
        sortCurrencyForSumCalculations(currencyList);

        List<CurrencyValueItemView> currencyValueItemViewList = new ArrayList<>();

        for (String currencyCode : currencyList) {
        // Non-null for every code taken from the keys; only the asset currency may lack an entry,
        // and that branch does not read it.
        ProductInfoPortfolioCurrency productInfoPortfolioCurrency = portfolioProductInfo.getPortfolioCurrencyInfo().get(currencyCode);

            CurrencyValueItemView currencyValueItemView = new CurrencyValueItemView();
            currencyValueItemView.setEnabled(true);

            if (TextUtils.equals(currencyCode, portfolioProductInfo.getAssetCurrency())) {
                currencyValueItemView.setId("ALL_CURRENCY");
                // ALL_CURRENCY or the asset code itself both count as choosing this item.
                currencyValueItemView.setSelected("ALL_CURRENCY".equals(lastSelectedCurrency) || TextUtils.equals(currencyCode, lastSelectedCurrency));
                currencyValueItemView.setTitle(PortfolioDetailsHeaderViewTransformer.transformToSumAmount(portfolioProductInfo.getMoneyValue(), model.getCurrencySymbol(currencyCode)));

                currencyValueItemViewList.add(0, currencyValueItemView);
            } else {
                // A null key gets an empty id so the item still has one.
                currencyValueItemView.setId(currencyCode == null ? "" : currencyCode);
                currencyValueItemView.setSelected(TextUtils.equals(currencyCode, lastSelectedCurrency));
                currencyValueItemView.setTitle(PortfolioDetailsHeaderViewTransformer.transformToSumAmount(productInfoPortfolioCurrency.getMoneyValuePortfolioCurrency(), model.getCurrencySymbol(currencyCode)));

                currencyValueItemViewList.add(currencyValueItemView);
            }

        }

        view.setAmountInCurrencyList(currencyValueItemViewList);

        // A choice that is not among the portfolio currency keys falls back to ALL_CURRENCY,
        // because showHeader then reads that key from the map.
        if (!existedCurrencySet.contains(lastSelectedCurrency)) {
            return "ALL_CURRENCY";
        }

        return lastSelectedCurrency;
    }

    /**
     * Draws the header for the given currency: ALL_CURRENCY uses the product's own values in the
     * asset currency, while any other code reads its entry from the portfolio currency map. Bonds
     * show price and volume with no profit; other assets show profit, and a count only for short
     * positions.
     */
    private void showHeader(PortfolioProductInfo portfolioProductInfo, String selectedCurrency) {
        PostTypePercentView postTypePercentView = null;
        // Only short positions get a position type view; other positions pass null.
        if ("short".equals(portfolioProductInfo.getPosType())) {
            postTypePercentView = PortfolioDetailsHeaderViewTransformer.transformToPosType(portfolioProductInfo);
        }
        view.drawPosType(postTypePercentView);

        // Amounts are rounded half up to 2 places, e.g. 1234.565 becomes 1234.57.
        if ("ALL_CURRENCY".equals(selectedCurrency)) {
            view.drawTotalAmount(
                    PortfolioMainHeaderViewTransformer.roundHalfUp(portfolioProductInfo.getMoneyValue(), 2),
                    model.getCurrencySymbol(portfolioProductInfo.getAssetCurrency())
            );
        } else {
            ProductInfoPortfolioCurrency productInfoPortfolioCurrency = portfolioProductInfo.getPortfolioCurrencyInfo().get(selectedCurrency);

            view.drawTotalAmount(
                    PortfolioMainHeaderViewTransformer.roundHalfUp(productInfoPortfolioCurrency.getMoneyValuePortfolioCurrency(), 2),
                    model.getCurrencySymbol(productInfoPortfolioCurrency.getPortfolioCurrency())
            );
        }

        if ("bond".equals(portfolioProductInfo.getAssetType())) {
            view.drawProfit(null);


            view.drawVolume(
                    PortfolioMainHeaderViewTransformer.roundCeil(portfolioProductInfo.getAmount()), null
            );


            // Bond price is price plus accrued interest, for example 98.5 and 1.237 give 99.737,
            // drawn as 99.74; a missing part makes the price null.
            view.drawPrice(
                    PortfolioMainHeaderViewTransformer.roundHalfUp(calculateBondPrice(portfolioProductInfo), 2),
                    portfolioProductInfo.getCurrencyPrice()
            );

        } else {
            view.drawPrice(null, null);

            ProfitView profitView;

            // Profit follows the same currency split as the total amount, with the ALL_CURRENCY
            // symbol taken from the total P&L currency.
            if ("ALL_CURRENCY".equals(selectedCurrency)) {
                profitView = PortfolioDetailsHeaderViewTransformer.transformToProfit(
                        portfolioProductInfo,
                        model.getCurrencySymbol(portfolioProductInfo.getTotalPnlCurrency())
                );
            } else {
                ProductInfoPortfolioCurrency productInfoPortfolioCurrency = portfolioProductInfo.getPortfolioCurrencyInfo().get(selectedCurrency);

                profitView = PortfolioDetailsHeaderViewTransformer.transformToProfit(
                        productInfoPortfolioCurrency,
                        model.getCurrencySymbol(productInfoPortfolioCurrency.getPortfolioCurrency())
                );
            }

            view.drawProfit(profitView);

            // Count appears only for short positions; fund types get 5 decimals rounded down and a
            // true flag, notes get no count, and other types use roundCeil.
            if ("short".equals(portfolioProductInfo.getPosType())) {
                if (TextUtils.equals(portfolioProductInfo.getAssetType(), "atonpif")
                        || TextUtils.equals(portfolioProductInfo.getAssetType(), "pif")) {
                    view.drawCount(
                            PortfolioMainHeaderViewTransformer.roundDown(portfolioProductInfo.getAmount(),5),
                            AtonApplication.getApp().getString(R.string.portfolio_amount_measure),
                            true
                    );
                } else if (TextUtils.equals(portfolioProductInfo.getAssetType(), "note")) {
                    view.drawCount(null,null, false);
                } else {
                    view.drawCount(
                            PortfolioMainHeaderViewTransformer.roundCeil(portfolioProductInfo.getAmount()),
                            AtonApplication.getApp().getString(R.string.portfolio_amount_measure),
                            false
                    );
                }
            } else {
                view.drawCount(null,null, false);
            }
        }
    }

    /**
     * Returns null when either the price or accInt is missing. Otherwise it returns the sum of the
     * price and accInt.
     */
    private BigDecimal calculateBondPrice(PortfolioProductInfo portfolioProductInfo) {
        BigDecimal totalBondPrice = null;
        if ((portfolioProductInfo.getPrice() != null) && (portfolioProductInfo.getAccInt() != null)) {
            // BigDecimal.add returns a new value, so each sum is reassigned to totalBondPrice.
            totalBondPrice = BigDecimal.ZERO;
            totalBondPrice = totalBondPrice.add(portfolioProductInfo.getPrice());
            totalBondPrice = totalBondPrice.add(portfolioProductInfo.getAccInt());
        }

        return totalBondPrice;
    }

    /**
     * Publications are searched by the product's own ticker and ISIN, as returned by the model.
     */
    private void initPublicationsList(PortfolioProductInfo portfolioProductInfo) {
        childPublicationsListPresenter.setSearchParams(portfolioProductInfo.getTicker(), portfolioProductInfo.getIsin());
        childPublicationsListPresenter.loadPublications();
    }


    @Override
    public void onResume() {
        childPublicationsListPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The controller exists only after a product has been loaded, so a screen closed earlier
        // skips this.
        if (chartPointCacheController != null) {
            chartPointCacheController.stopUpdateCache();
        }

        childPublicationsListPresenter.onDestroy();

        Utils.unsubscribe(initialSubscription);
        Utils.unsubscribe(initialChartLoadSubscription);
        Utils.unsubscribe(loadSelectedProductSubscription);
        // getProductsCallback returns the cached instance, so this removes exactly what
        // initByParams registered.
        model.removeUpdateProductsCallback(getProductsCallback());
        Utils.unsubscribe(pointsLoadSubscription);
        Utils.unsubscribe(updateStatusHandler);
        Utils.unsubscribe(dateChangedSubscription);
        Utils.unsubscribe(productsCurrencySubscription);
    }

    @Override
    public void setView(IExtendedAssetDetailsView view) {
        this.view = view;
    }

    @Override
    public void setPostsView(IPortfolioPublicationView view) {
        childPublicationsListPresenter.setView(view);
    }

    @Override
    public void setAdditionalInfoView(IAdditionalInfoPortfolioView view) {
        childAdditionalInfoPresenter.setView(view);
    }

    @Override
    public void selectCurrency(String currencyCode) {
        selectedCurrencyCode = currencyCode;
        childAdditionalInfoPresenter.changeCurrency(currencyCode);
        showHeader(selectedProductInfo, selectedCurrencyCode);
        redrawChart(false);

        extendedDetailsResult.setCurrencyCode(currencyCode);
        updateViewResult();
    }

    /**
     * Without cached points the chart error is shown instead of drawing.
     */
    private void redrawChart(boolean isShowLoader) {
        if (chartPointCacheController.hasCachedData()) {
            loadChartPoints(isShowLoader);
        } else {
            view.showChartError();
        }
    }

    @Override
    public void selectChartPoint(Date date) {
        // Highlight moves at once even when the date is unchanged, so later chart draws mark the
        // tapped point.
        highLightDate = date;

        // Reselecting the loaded date loads nothing; selectedDate must be non-null here.
        if (selectedDate.equals(date)) {
            return;
        }

        onDateChanged(date);

        // Cancels product, chart point and pending debounce work, so results for an older date
        // cannot overwrite the new one.
        Utils.unsubscribe(loadSelectedProductSubscription);
        Utils.unsubscribe(pointsLoadSubscription);
        Utils.unsubscribe(dateChangedSubscription);
        showProductsPlaceholder();
        view.hideAllErrors();
        // Example: taps at 0 ms and 300 ms cancel the first timer; the second date loads at 800
        // ms, on the main thread because the handler touches the view.
        dateChangedSubscription = Observable.timer(PRODUCTS_LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    view.trackChartPointSelected();
                    selectDateInternal(date);
                    extendedDetailsResult.setDate(date);
                    updateViewResult();
                    Utils.unsubscribe(dateChangedSubscription);
                }, e -> {
                    Timber.e(e);
                    Utils.unsubscribe(dateChangedSubscription);
                });
    }

    /**
     * Both dates are set before loadDetails, which requests products for selectedDate.
     */
    private void selectDateInternal(Date date) {
        selectedDate = date;
        highLightDate = date;
        loadDetails();
    }

    private void updateViewResult() {
        view.updateResult(extendedDetailsResult);
    }

    @Override
    public void update() {
        view.clearErrorList();
        updateChartData();
        childPublicationsListPresenter.loadPublications();
        loadDetails();
    }

    private void updateChartData() {
        // A full chart load happens when there is no controller, no cached data or no completed
        // first chart load; otherwise only the cache is updated.
        if (chartPointCacheController == null || !chartPointCacheController.hasCachedData() || !chartInitLoaded) {
            startLoadChartData();
        } else {
            chartPointCacheController.startUpdateCache();
        }
    }

    @Override
    public void reloadChart() {
        startLoadChartData();
    }

    private void showProductsPlaceholder() {
        view.showProfitPlaceHolder(true);
        childAdditionalInfoPresenter.showPlaceHolder();
    }

    /**
     * Retry action of the details error. It removes the old error, cancels any running update and
     * asks the model for products at selectedDate; the outcome arrives in productDetailsCallback.
     */
    private void loadDetails() {
        view.removeErrorById(DETAILS_LOAD_ERROR);
        model.cancelProductsUpdate();
        model.updateProductsByDate(currentAccount, selectedDate);
    }

    /**
     * Sorts ascending by currencyCodePriority, which is given currenciesOrder.
     */
    private void sortCurrencyForSumCalculations(List<String> currencyList) {
        Collections.sort(currencyList, (lhs, rhs) -> Integer.compare(
                PortfolioMainHeaderViewTransformer.currencyCodePriority(lhs, currenciesOrder),
                PortfolioMainHeaderViewTransformer.currencyCodePriority(rhs, currenciesOrder))
        );
    }

    /**
     * Lazily creates one callback so registration and removal use the same object.
     */
    private EntityCallback<ProductsLoadResult> getProductsCallback() {
        if (productDetailsCallback == null) {
            productDetailsCallback = new EntityCallback<ProductsLoadResult>() {
                @Override
                public void onLoaded(ProductsLoadResult entity) {

                    // After the first draw, a products update only reloads and redraws this
                    // product for the current date.
                    if (inited) {
                        loadProductByTicker();
                    } else {
                        PortfolioProductInfo portfolioProductInfo = model.findPortfolioProductInfoByTicker(
                                entity.getResult(),
                                currentTicker,
                                currentIsin);

                        // Before the first draw, the product must be in the loaded result; if it
                        // is, the full initial path runs, otherwise the screen closes to the
                        // portfolio main screen.
                        if (portfolioProductInfo != null) {
                            initialLoad();
                        } else {
                            view.closeToPortfolioMain();
                        }
                    }
                }

                @Override
                public void onError(APIError error) {
                    if (error instanceof ProductsApiError) {
                        ProductsApiError productsApiError = (ProductsApiError) error;

                        // An unauthorized products error leads to the PIN check, the touch check
                        // or the portfolio main screen, by error type; refresh stops in every
                        // ProductsApiError case.
                        if (productsApiError.isUserUnauthorized()) {
                            if (productsApiError.isTypePin()) {
                                view.closeToCheckPin();
                            } else if (productsApiError.isTypeTouch()) {
                                view.closeToCheckTouch();
                            } else {
                                view.closeToPortfolioMain();
                            }
                        }

                        view.stopRefresh();

                    } else {
                        view.stopRefresh();
                        // Other errors still redraw from what the model holds; before the first
                        // draw this uses loadProductByTickerIfExists, which also sets up the
                        // chart, and a network or unknown details error is added either way.
                        if (inited) {
                            loadProductByTicker();
                            boolean isNetwork = error.getErrorType().equals(APIError.ErrorType.INTERNET);
                            view.addErrorView(getDetailsLoadError(isNetwork
                                    ? ErrorViewModel.ErrorType.NETWORK
                                    : ErrorViewModel.ErrorType.UNKNOWN));
                        } else {
                            loadProductByTickerIfExists();
                            boolean isNetwork = error.getErrorType().equals(APIError.ErrorType.INTERNET);
                            view.addErrorView(getDetailsLoadError(isNetwork
                                    ? ErrorViewModel.ErrorType.NETWORK
                                    : ErrorViewModel.ErrorType.UNKNOWN));
                            view.setRefreshEnabled(true);
                        }
                    }
                }

                @Override
                public void onLoading() {
                    showProductDetailsLoader();
                }
            };
        }

        return productDetailsCallback;
    }

    /**
     * Unique details error that retries through loadDetails; loadDetails first removes it by id.
     */
    private ErrorViewModel getDetailsLoadError(ErrorViewModel.ErrorType errorType) {
        return ErrorViewModel.build(errorType)
                .setUnique(true)
                .setId(DETAILS_LOAD_ERROR)
                .setVisible(true)
                .setSingleError(false)
                .setAction0(this::loadDetails)
                .build();
    }

    /**
     * Retries the whole start through init.
     */
    private ErrorViewModel getInitialLoadError(ErrorViewModel.ErrorType errorType) {
        return ErrorViewModel.build(errorType)
                .setSingleError(true)
                .setVisible(true)
                .setSingleError(false)
                .setAction0(this::init)
                .build();
    }

    /**
     * Redraws header, currency list and extra info for the current date; it keeps the chart
     * controller and uses the existing currenciesOrder. The lambda parameter shadows the field, so
     * the field is set through this.
     */
    private void loadProductByTicker() {
        loadSelectedProductSubscription = model.getProductByTicker(currentAccount, selectedDate, currentTicker, currentIsin)
                .doOnSubscribe(this::showProductDetailsLoader)
                .subscribe(
                        selectedProductInfo -> {
                            Utils.unsubscribe(loadSelectedProductSubscription);
                            view.stopRefresh();

                            selectedCurrencyCode = prepareCurrencyList(selectedProductInfo, selectedCurrencyCode);
                            this.selectedProductInfo = selectedProductInfo;
                            drawProductDetails(selectedProductInfo);
                        }, new NetworkErrorSplitter(() -> {
                    Utils.unsubscribe(loadSelectedProductSubscription);
                    view.stopRefresh();
                },
                o -> view.addErrorView(getDetailsLoadError(ErrorViewModel.ErrorType.NETWORK)),
                e -> view.addErrorView(getDetailsLoadError(ErrorViewModel.ErrorType.UNKNOWN)))
        );
    }

    /**
     * Used after a products error before the first draw. It tries to build the screen from
     * whatever the model already holds, like initialLoad; on success it sets inited, and on
     * failure it only logs, stops refresh and re-enables it.
     */
    private void loadProductByTickerIfExists() {
        productsCurrencySubscription = Observable.combineLatest(
                model.getProductByTicker(currentAccount, selectedDate, currentTicker, currentIsin),
                model.getPortfolioCurrencyList(),
                Pair::new
        )
                .doOnSubscribe(this::showProductDetailsLoader)
                .subscribe(
                        pair -> {
                            final PortfolioProductInfo selectedProductInfo = pair.getValue0();
                            final List<PortfolioCurrency> portfolioCurrencies = pair.getValue1();

                            Utils.unsubscribe(productsCurrencySubscription);

                            // Filled before prepareCurrencyList for the same sort reason as in
                            // initialLoad.
                            currenciesOrder = CollectionUtils.transformListToMap(
                                    portfolioCurrencies,
                                    it -> new Pair<>(it.getCurrencyCode(), it.getOrder())
                            );

                            selectedCurrencyCode = prepareCurrencyList(selectedProductInfo, selectedCurrencyCode);
                            this.selectedProductInfo = selectedProductInfo;

                            // Open date is set before the new controller is created, since the
                            // controller is keyed by it.
                            productOpenDate = selectedProductInfo.getOpenDate();
                            initCacheController();
                            startLoadChartData();
                            drawProductDetails(selectedProductInfo);
                            view.stopRefresh();
                            view.setRefreshEnabled(true);
                            inited = true;
                        }, e -> {
                            Timber.d("cache not found");
                            view.stopRefresh();
                            view.setRefreshEnabled(true);
                            Utils.unsubscribe(productsCurrencySubscription);
                        }
                );
    }

    /**
     * Maps controller status to chart actions on the main thread. Errors and partial results
     * redraw from cache, which shows the chart error if nothing is cached, and a final completion
     * reads the cache directly. The subscription ends itself on error or when the stream
     * completes.
     */
    private void handleCalculationsUpdate() {
        updateStatusHandler = chartPointCacheController.getCalculationsRequestStatusSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                            Timber.d("CalculationsRequestStatus %s", status);
                            switch (status) {
                                case LOAD_START:
                                    // The loader appears only when loading with no cached points;
                                    // otherwise existing points stay visible.
                                    if (needChartLoader()) {
                                        view.showChartLoader();
                                    }
                                    break;
                                case NETWORK_ERROR:
                                case UNKNOWN_ERROR:
                                case BACKGROUND_ERROR:
                                    redrawChart(false);
                                    // Called after the redraw; background errors add no error
                                    // view, see addChartError.
                                    addChartError(status);
                                    break;
                                case LOAD_PART_SUCCESS:
                                    redrawChart(false);
                                    break;
                                case COMPLETE:
                                    loadChartPoints(false);
                                    break;
                            }
                        }
                        , e -> {
                            Timber.e(e);
                            Utils.unsubscribe(updateStatusHandler);
                        }
                        , () -> Utils.unsubscribe(updateStatusHandler));
    }

    /**
     * Background errors stay silent; network errors give a network view and any other status an
     * unknown view, each retrying through updateChartData.
     */
    private void addChartError(PartialDateLoader.Status status) {
        if (PartialDateLoader.Status.BACKGROUND_ERROR.equals(status)) {
            return;
        }

        boolean networkError = PartialDateLoader.Status.NETWORK_ERROR.equals(status);
        view.addErrorView(getChartLoadError(
                networkError ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN,
                this::updateChartData));
    }

    /**
     * Unique chart error by id, built with the visible flag false, unlike the details error.
     */
    private ErrorViewModel getChartLoadError(ErrorViewModel.ErrorType errorType, Action0 action0) {
        return ErrorViewModel.build(errorType)
                .setUnique(true)
                .setId(POINTS_LOAD_ERROR)
                .setVisible(false)
                .setSingleError(false)
                .setAction0(action0)
                .build();
    }

    /**
     * While loading with an empty cache only the loader is shown, and the next status event draws
     * the points. Otherwise cached stats are read on the io scheduler, turned into chart points
     * for selectedCurrencyCode and drawn on the main thread.
     */
    private void loadChartPoints(boolean needShowLoader) {
        if (needChartLoader()) {
            view.showChartLoader();
        } else {
            pointsLoadSubscription = chartPointCacheController.readFromCache()
                    .map(productsStats -> PortfolioDetailsHeaderViewTransformer.transformToChartPoints(productsStats, selectedCurrencyCode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        if (needShowLoader) {
                            view.showChartLoader();
                        }
                    })
                    .subscribe(portfolioChartPointViewList -> {
                        view.drawChart(portfolioChartPointViewList,
                                productOpenDate != null ? productOpenDate.getTime() : null);
                        // The point matching highLightDate is marked, else the last one: with 30
                        // points and no match the index is 29, and an empty list gives -1.
                        int pointIndex = CollectionUtils.findItemIndexBy(portfolioChartPointViewList, it -> it.getDate().equals(highLightDate));

                        if (pointIndex == -1) {
                            pointIndex = portfolioChartPointViewList.size() - 1;
                        }

                        view.setChartPoint(pointIndex);
                    }, e -> Timber.e(e));
        }
    }

    /**
     * True only when the controller is loading and has no cached points.
     */
    private boolean needChartLoader() {
        return chartPointCacheController.isLoading()
                && !chartPointCacheController.hasCachedData();
    }

    private void onDateChanged(Date date) {
        //plug
        //processing on moment directly after date has been chosen
    }

    private void startLoadChartData() {
        //plug
        //this method should be called to start to load data for chart
    }


    @Override
    public void reload() {
        //plug
        //this method should be called to restart loading process of chart
    }


}

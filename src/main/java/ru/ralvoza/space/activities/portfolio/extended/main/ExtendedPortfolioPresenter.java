/*
 * Runs the extended portfolio screen: it loads accounts, then for the chosen account its
 * selectable dates, per-currency calculations, periods, chart points and products, and pushes each
 * result to the view state. Selection cascades in a fixed order: saving an account starts the date
 * load, a date picks a currency, a currency picks periods and the chart, and a period sets the
 * profit figures. Selections and loaded data live in fields that later steps read, so
 * selectedAccount must be set before any date, product or chart request. Most asynchronous steps
 * keep their Rx subscription in a field, cancel an earlier one before restarting and unsubscribe
 * themselves on success or error; cancelLoad and onDestroy drop them. Products come either from a
 * model cache or through a callback the model calls after an update, and a model status stream
 * reloads dates, chart or accounts when calculations change.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import android.text.TextUtils;

import com.arellomobile.mvp.MvpPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;
import org.javatuples.Triplet;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.BasePortfolioViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioGroupViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioMoneyViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioPlaceholderViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioTitleViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioCashViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainHeaderViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainProductsViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCalculationByPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.model.view.AccountItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencySumCalculationView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The view addresses currencies and periods by list index, so the lists last drawn must stay in
 * step with currentCurrencyList and portfolioPeriods held here.
 */
public class ExtendedPortfolioPresenter extends MvpPresenter<IExtendedPortfolioView> implements
        IExtendedPortfolioPresenter {


    /**
     * Id given to the money section title; onTitleClick compares incoming ids with it to open
     * money details.
     */
    private static final String MONEY_TITLE = "MoneyTitle";
    /**
     * Debounce for chart touches: the full reload for a point starts only if no other point is
     * touched within 500 ms.
     */
    private static final long PRODUCTS_LOAD_TIMEOUT_MS = 500;

    /**
     * Currency code to display order across every currency the model lists, rebuilt on each
     * accounts load and used to sort the per-currency sum rows.
     */
    private Map<String, Integer> allCurrenciesOrder;
    /**
     * Expanded flag per product group id; cleared on account change, replaced by the model's
     * stored states on each product redraw, and filled with defaults for groups not yet seen.
     */
    private Map<String, Boolean> groupState = new HashMap<>();

    /**
     * Null until a currency is chosen; "ALL_CURRENCY" selects the combined mode, which shows
     * per-currency sums instead of a chart.
     */
    private String selectedCurrencyCode;
    /**
     * Period code such as "LifeTime"; kept across date changes so that returning to the latest
     * date restores it.
     */
    private String selectedPeriod;

    /**
     * Selectable chart points for the selected account; the last element is treated as the latest
     * date.
     */
    private List<PortfolioChartPoint> availableDatesForAccount;
    private PortfolioAccount selectedAccount;
    private List<PortfolioAccount> accounts;
    private List<PortfolioPeriod> portfolioPeriods;
    private List<PortfolioCurrency> currentCurrencyList;
    private Date selectedDate;

    /**
     * Per-currency calculations for the selected account and date, keyed by currency code; they
     * decide which currencies and periods are offered.
     */
    private Map<String, PortfolioSingleCurrencyCalculation> currentSingleCurrencyCalculations;
    /**
     * Currency code to order for the current account's currencies, used when building the money
     * item.
     */
    private Map<String, Integer> currenciesOrder;
    /**
     * Day count of the selected period sent with each chart request; 0 after an account change
     * until a period is chosen.
     */
    private int chartDaysSelectedPeriod;

    /**
     * Each subscription belongs to one asynchronous step; restarting or cancelling a step
     * unsubscribes it so results of an abandoned request are not delivered.
     */
    private Subscription loadAccountsSubscription;
    private Subscription loadDatesSubscription;
    private Subscription loadSingleCurrencyCalculations;
    private Subscription loadPeriodsSubscription;
    private Subscription loadProductsSubscription;
    private Subscription dateSelectSubscription;

    private Subscription dateChangedSubscription;
    private Subscription updateAvailableDatesSubscription;
    private Subscription saveAccountSubscription;
    private Subscription loadChartSubscription;
    /**
     * Long-lived subscription to the model's calculation status, opened in the constructor;
     * cancelLoad leaves it running and only onDestroy, an error or completion ends it.
     */
    private Subscription updateStatusHandler;

    private Date highLightDate;
    private IExtendedPortfolioModel model;

    /**
     * Per-currency totals shown only in the "ALL_CURRENCY" header mode.
     */
    private Map<String, PortfolioSumCalculation> currentCurrencySumCalculation;
    /**
     * Created once so the same instance is registered with the model and later removed from it.
     */
    private EntityCallback<ProductsLoadResult> productDetailsCallback;
    /**
     * True from a pull-to-refresh until the next accounts load starts; while set, status events
     * trigger no reloads.
     */
    private boolean updateByRefresh;

    /**
     * Registers the products callback and starts listening to calculation status before any view
     * attaches, so an early status event with no accounts held already starts the accounts load.
     */
    public ExtendedPortfolioPresenter() {

        model = new ExtendedPortfolioModel();
        model.addUpdateProductsCallback(getProductsCallback());
        handleCalculationsUpdate();

    }


    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

    }

    @Override
    public void detachView(IExtendedPortfolioView view) {
        // Drops the model's cached chart each time the view detaches.
        model.clearCacheChart();
        super.detachView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The status subscription is not part of cancelLoad, so it is closed here separately.
        Utils.unsubscribe(updateStatusHandler);
        // Removal works because getProductsCallback returns the same cached instance that the
        // constructor registered.
        model.removeUpdateProductsCallback(getProductsCallback());
        cancelLoad();
    }

    @Override
    public void cancelLoad() {
        Utils.unsubscribe(loadAccountsSubscription);
        Utils.unsubscribe(loadDatesSubscription);
        Utils.unsubscribe(loadSingleCurrencyCalculations);
        Utils.unsubscribe(loadPeriodsSubscription);
        Utils.unsubscribe(loadProductsSubscription);
        Utils.unsubscribe(dateSelectSubscription);
        Utils.unsubscribe(dateChangedSubscription);
        Utils.unsubscribe(loadChartSubscription);
        model.cancelProductsUpdate();
    }

    @Override
    public void loadAccounts(boolean clearCurrentState) {
        if (clearCurrentState) {
            resetCurrentState();
        }
        boolean hasAccounts = isAccountsLoaded();
        Timber.d("loadAccounts hasAccounts %s", hasAccounts);
        if (!hasAccounts) {
            loadAccountsInternal();
        }
    }

    /**
     * Waits until the model has emitted the accounts, the stored selected account id and the full
     * currency list, then selects an account and draws the account list.
     */
    private void loadAccountsInternal() {
        loadAccountsSubscription = Observable.combineLatest(
                model.loadPortfolioAccounts(),
                model.loadSelectedAccount(),
                model.getPortfolioAllCurrencyList(), Triplet::with)
                .doOnSubscribe(() -> {
                    Utils.unsubscribe(updateAvailableDatesSubscription);
                    updateByRefresh = false;
                    getViewState().stopRefresh();
                    showFullPlaceHolder();
                })
                .subscribe(triplet -> {
                    generateAllCurrenciesMap(triplet.getValue2());
                    accounts = triplet.getValue0();
                    // An account already selected takes priority over the stored id, so a reload
                    // keeps the user's choice.
                    String accountNumberToSelect = selectedAccount == null
                            ? triplet.getValue1()
                            : selectedAccount.getCpId();
                    // This local int shadows the selectedAccount field inside the lambda. A null
                    // id picks index 0, and a not-found -1 is clamped to 0 on the next line;
                    // example: accounts A, B, C with stored id B give 1, an unknown id gives 0.
                    int selectedAccount = accountNumberToSelect != null
                            ? CollectionUtils.findItemIndexBy(accounts, item -> item.getCpId()
                            .equals(accountNumberToSelect))
                            : 0;
                    selectedAccount = selectedAccount < 0 ? 0 : selectedAccount;
                    selectAccountInternal(accounts.get(selectedAccount));
                    List<AccountItemView> viewList =
                            PortfolioMainHeaderViewTransformer.transformAccountItems(accounts);
                    viewList.get(selectedAccount).setSelected(true);
                    getViewState().setAccountsList(viewList);
                    // Unsubscribing after the first combined emission stops later model emissions
                    // from reselecting an account.
                    Utils.unsubscribe(loadAccountsSubscription);
                }, error -> {
                    // With accounts null, the next loadAccounts call or status event retries the
                    // whole load.
                    accounts = null;
                    Timber.e(error);
                    Utils.unsubscribe(loadAccountsSubscription);
                });
    }

    /**
     * Rebuilt from scratch on each call; if a code appears twice, the later order wins.
     */
    private void generateAllCurrenciesMap(List<PortfolioCurrency> currencies) {
        allCurrenciesOrder = new HashMap<>();
        for (PortfolioCurrency currency : currencies) {
            allCurrenciesOrder.put(currency.getCurrencyCode(), currency.getOrder());
        }

    }

    @Override
    public void showFullPlaceHolder() {
        getViewState().showAccountPlaceHolder(true);
        getViewState().showAccountHeaderPlaceHolder(true);
        showProductsPlaceholder();
    }


    @Override
    public void onAccountSelected(String selectedCpId) {
        model.clearCacheChart();
        PortfolioAccount portfolioAccount = CollectionUtils.findItemBy(accounts,
                account -> account.getCpId().equals(selectedCpId));
        groupState.clear();
        selectedPeriod = null;
        chartDaysSelectedPeriod = 0;
        selectedCurrencyCode = null;
        selectedDate = null;
        selectAccountInternal(portfolioAccount);
    }

    @Override
    public void setCurrencyById(int id) {
        Utils.unsubscribe(loadChartSubscription);
        if ( id == -1) {
            selectCurrencyInternal(null);
        } else {
            PortfolioCurrency currency = currentCurrencyList.get(id);
            getViewState().trackCurrencySelected(currency.getCurrencyCode());
            selectCurrencyInternal(currency);
        }
    }

    @Override
    public void selectPeriodById(int id) {
        PortfolioPeriod period = portfolioPeriods.get(id);
        selectPeriodInternal(period);
        updateChart();
    }

    /**
     * Cancels every load tied to the previous account before saving; the field changes and the
     * date load starts only after the model confirms the save, so a failed save keeps the previous
     * account selected.
     */
    private void selectAccountInternal(PortfolioAccount value) {
        Utils.unsubscribe(loadDatesSubscription);
        Utils.unsubscribe(loadSingleCurrencyCalculations);
        Utils.unsubscribe(loadPeriodsSubscription);
        Utils.unsubscribe(loadProductsSubscription);
        Utils.unsubscribe(dateSelectSubscription);
        Utils.unsubscribe(dateChangedSubscription);
        Utils.unsubscribe(loadChartSubscription);
        saveAccountSubscription = model.saveSelectedAccount(value)
                .subscribe(saved -> {
                    Utils.unsubscribe(saveAccountSubscription);
                    selectedAccount = value;
                    getViewState().drawCurrentAccountNumber(selectedAccount.getCpId());
                    loadDates();
                }, throwable -> {
                    Utils.unsubscribe(saveAccountSubscription);
                    Timber.e(throwable);
                });
    }

    /**
     * Keeps an already selected date if the new list still contains it, otherwise takes the last,
     * latest one. Example: dates d1, d2, d3 with selectedDate d2 pick index 1; with null or a
     * missing date they pick index 2. An empty list stops here and the placeholders stay.
     */
    private void loadDates() {
        loadDatesSubscription = model.getPortfolioAvailableDatesForAccount(selectedAccount)
                .doOnSubscribe(() -> {
                    getViewState().showAccountHeaderPlaceHolder(true);
                    showProductsPlaceholder();
                })
                .subscribe((availableDatesForAccount) -> {
                    Utils.unsubscribe(loadDatesSubscription);
                    this.availableDatesForAccount = availableDatesForAccount;
                    if (availableDatesForAccount.isEmpty()) {
                        return;
                    }

                    int index = -1;
                    if (selectedDate != null) {
                        index = CollectionUtils.findItemIndexBy(availableDatesForAccount,
                                point -> point.getDate().equals(selectedDate));
                    }
                    index = index == -1
                            ? availableDatesForAccount.size() - 1
                            : index;
                    // true makes products come from a by-date model update rather than the cache.
                    selectDateInternal(availableDatesForAccount.get(index).getDate(), true);
                }, throwable -> {
                    Timber.e(throwable);
                    Utils.unsubscribe(loadDatesSubscription);
                });
    }


    @Override
    public void selectChartPoint(Date datePoint) {
        highLightDate = datePoint;
        // Touching the date already selected only updates the highlight.
        if (selectedDate != null && selectedDate.equals(datePoint)) {
            return;
        }
        onDateChanged(datePoint);

        Utils.unsubscribe(dateChangedSubscription);
        Utils.unsubscribe(loadDatesSubscription);
        Utils.unsubscribe(loadSingleCurrencyCalculations);
        Utils.unsubscribe(loadProductsSubscription);
        showProductsPlaceholder();

        // Observable.timer emits on the computation scheduler by default, hence the switch to the
        // main thread before the view is used.
        dateChangedSubscription = Observable.timer(PRODUCTS_LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((timer) -> {
                    getViewState().trackChartPointSelected();
                    selectDateInternal(datePoint, true);
                    Utils.unsubscribe(dateChangedSubscription);
                }, error -> {
                    Timber.e(error);
                    Utils.unsubscribe(dateChangedSubscription);
                });
    }

    @Override
    public void openMoneyDetails() {
        ExtendedDetailsStarterParams params = ExtendedDetailsStarterParams.getBuilder()
                .setCpIds(Collections.singletonList(selectedAccount.getCpId()))
                .setCurrencyCode(selectedCurrencyCode)
                .setDate(selectedDate)
                .build();
        getViewState().showMoneyDetails(params);
    }

    @Override
    public void openProductDetails(String ticker, String isin) {
        ExtendedDetailsStarterParams params = ExtendedDetailsStarterParams.getBuilder()
                .setCpIds(Collections.singletonList(selectedAccount.getCpId()))
                .setCurrencyCode(selectedCurrencyCode)
                .setDate(selectedDate)
                .setTicker(ticker)
                .setIsin(isin)
                .build();
        getViewState().showProductDetails(params);
    }

    @Override
    public void applyChanges(ExtendedDetailsResult result) {
        if (!TextUtils.isEmpty(result.getCurrencyCode()) && !result.getCurrencyCode().equals(selectedCurrencyCode)) {
            // Fallback order matches selectDateInternal: exact code, then RUB or RUR, then index 1
            // (the first real currency after ALL_CURRENCY) when there is more than one entry, else
            // 0.
            int position = CollectionUtils.findItemIndexBy(currentCurrencyList, currency -> result.getCurrencyCode().equals(currency.getCurrencyCode()));
            if (position < 0) {
                position = CollectionUtils.findItemIndexBy(currentCurrencyList, currency -> CollectionUtils.isValueIn(currency.getCurrencyCode(), "RUB", "RUR"));
            }

            // Example: list ALL_CURRENCY, USD with result code EUR and no rouble gives position 1.
            if (position < 0) position = (currentCurrencyList.size() > 1) ? 1 : 0;

            selectCurrencyInternal(currentCurrencyList.get(position));
            getViewState().setCurrentCurrency(position);
        }

        if (result.getDate() != null && !result.getDate().equals(selectedDate)) {
            // A date not among the available ones falls back to the last, latest point.
            int position = CollectionUtils.findItemIndexBy(availableDatesForAccount, availableDateForAccount -> availableDateForAccount.getDate().equals(result.getDate()));
            if (position == -1) {
                position = availableDatesForAccount.size() - 1;
            }

            getViewState().setChartPoint(position);
            // false makes products come from the model cache instead of a fresh by-date update.
            selectDateInternal(availableDatesForAccount.get(position).getDate(), false);
        }

    }

    @Override
    public void onTitleClick(String id) {
        if (MONEY_TITLE.equals(id)) {
            openMoneyDetails();
        }
    }

    @Override
    public void setCategoryState(String categoryId, boolean state) {
        groupState.put(categoryId, state);
        model.updateAssetStateValue(categoryId, state);
    }

    @Override
    public void onUpdateByRefresh() {
        updateByRefresh = true;
        resetCurrentState();
    }

    /**
     * A period is offered when the open date is unknown or lies more than dayCount days before
     * now. Example: dayCount 30 gives checkDate = now − 30 × 86 400 000 ms; an account opened 45
     * days ago passes, one opened 10 days ago does not. The L suffix keeps the product in long
     * arithmetic.
     */
    private boolean needDrawPeriod(Date openDate, int dayCount) {
        if (openDate == null) {
            return true;
        }

        Date currentDate = new Date();
        Date checkDate = new Date(currentDate.getTime() - dayCount * 86400000L);

        if (openDate.before(checkDate)) {
            return true;
        }

        return false;
    }

    /**
     * Null accounts makes isAccountsLoaded false; selectedAccount is kept so the reload selects
     * the same account again.
     */
    private void resetCurrentState() {
        accounts = null;
        selectedDate = null;
    }


    /**
     * Sets the date at once, then waits for the currency list, per-currency calculations and
     * per-currency sums for that date; from them it rebuilds the currency list, picks and draws a
     * currency, loads products and hides the placeholders.
     */
    private void selectDateInternal(Date date, boolean selectionFromChart) {
        this.selectedDate = date;
        highLightDate = selectedDate;
        getViewState().drawCurrentDate(selectedDate);

        loadSingleCurrencyCalculations =
                Observable.combineLatest(
                        model.getPortfolioCurrencyList(),
                        model.getCurrencyCalculationsForDate(selectedAccount, date),
                        model.getCurrencySumCalculations(selectedAccount, date),
                        Triplet::with)
                        .subscribe((triplet) -> {
                            Utils.unsubscribe(loadSingleCurrencyCalculations);
                            currentCurrencySumCalculation = triplet.getValue2();
                            currentSingleCurrencyCalculations = triplet.getValue1();
                            // The result has ALL_CURRENCY at index 0, followed only by currencies
                            // that have a calculation for this date.
                            currentCurrencyList = prepareCurrencyForAccount(triplet.getValue0(),
                                    currentSingleCurrencyCalculations);
                            currenciesOrder = CollectionUtils.transformListToMap(currentCurrencyList,
                                    (item) -> new Pair<>(item.getCurrencyCode(), item.getOrder()));

                            // Keeps the previous currency when this date offers it.
                            int selectedCurrencyIndex = CollectionUtils.findItemIndexBy(currentCurrencyList,
                                    item -> selectedCurrencyCode != null && selectedCurrencyCode.equals(item.getCurrencyCode()));
                            if (selectedCurrencyIndex < 0) {
                                selectedCurrencyIndex = CollectionUtils.findItemIndexBy(currentCurrencyList, item -> CollectionUtils.isValueIn(item.getCurrencyCode(), "RUB", "RUR"));
                                //если нет валюты подходящей валюту аккаунта или рубли нет, то выберем Все валюты или общую валюту = первую в списке
                                if (selectedCurrencyIndex < 0) {
                                    selectedCurrencyIndex = (currentCurrencyList.size() > 1) ? 1 : 0;
                                }
                            }

                            // Drawing comes first: drawCurrency checks the entry by index, then
                            // selectCurrencyInternal loads the header, periods and chart for it.
                            drawCurrency(selectedCurrencyIndex);

                            PortfolioCurrency selectedCurrency = currentCurrencyList.get(selectedCurrencyIndex);
                            selectCurrencyInternal(selectedCurrency);

                            drawProductsList(selectionFromChart);

                            getViewState().showAccountHeaderPlaceHolder(false);
                            getViewState().showAccountPlaceHolder(false);
                            getViewState().goToHeader();
                        }, (error) -> {
                            Timber.e(error);
                            Utils.unsubscribe(loadSingleCurrencyCalculations);
                        });
    }


    /**
     * Quick header refresh for a touched point, drawing totals and profit for the current currency
     * from that date's calculations. The period selector is enabled only on the latest date; other
     * dates show profit for LifeTime instead of selectedPeriod. Nothing is drawn when the currency
     * or that period has no calculation.
     */
    private void onDateChanged(Date datePoint) {
        dateSelectSubscription = model.getCurrencyCalculationsForDate(selectedAccount, datePoint)
                .subscribe(map -> {
                    Utils.unsubscribe(dateSelectSubscription);
                    boolean isLastDateSelected = isLastDateSelected(datePoint);
                    getViewState().setPeriodSelectorEnabled(isLastDateSelected);
                    PortfolioSingleCurrencyCalculation singleCurrencyCalculation = map.get(selectedCurrencyCode);
                    if (singleCurrencyCalculation == null) {
                        return;
                    }
                    showHeaderValues(singleCurrencyCalculation);
                    PortfolioCalculationByPeriod value = singleCurrencyCalculation.getPeriodCalculations()
                            .get(isLastDateSelected ? selectedPeriod : "LifeTime");
                    if (value == null) {
                        return;
                    }
                    drawProfit(value);
                }, error -> {
                    Timber.e(error);
                    Utils.unsubscribe(dateSelectSubscription);
                });

    }

    private void drawProfit(PortfolioCalculationByPeriod value) {
        // Profit and annual profit both come from the same period calculation; the symbol follows
        // selectedCurrencyCode.
        ProfitView profitView = PortfolioMainHeaderViewTransformer.transformToProfitView(value, model.getCurrencySymbol(selectedCurrencyCode));
        getViewState().drawProfit(profitView);
        getViewState().drawAnnualProfit(PortfolioMainHeaderViewTransformer.transformToAnnualProfit(value));
    }

    private void drawProductsList(boolean selectionFromChart) {
        // From a chart touch or a retry, the model is asked to update products for the date and
        // the result arrives through the products callback; otherwise the cached products for the
        // date are drawn directly.
        if (!selectionFromChart) {
            loadProductsFromCache();
        } else {
            model.updateProductsByDate(selectedAccount, selectedDate);
        }
    }

    private void loadProductsFromCache() {
        // A null map means nothing is cached, so the placeholder stays shown.
        loadProductsSubscription = model.getCachedPortfolioProductsByDate(selectedAccount, selectedDate)
                .doOnSubscribe(this::showProductsPlaceholder)
                .subscribe(map -> {
                    Utils.unsubscribe(loadProductsSubscription);
                    if (map == null) {
                        return;
                    }
                    updateProductsList(map, selectedCurrencyCode);
                }, error -> {
                    Utils.unsubscribe(loadProductsSubscription);
                    Timber.e(error);
                });
    }


    /**
     * The money section goes first and is built at once; the asset groups wait for the model's
     * stored group states, which replace groupState before groups are built so each group's
     * expanded flag comes from storage.
     */
    private void updateProductsList(Map<String, Map<String, List<PortfolioProductInfo>>> map, String selectedCurrencyCode) {
        List<BasePortfolioViewItem> productsList = new ArrayList<>();
        productsList.addAll(prepareMoneyProductsList(PortfolioCashViewTransformer.mergeMoneyValueMap(map)));

        model.getAllAssetStateValues().subscribe(states -> {
            groupState.clear();
            groupState.putAll(states);
            productsList.addAll(prepareProductsList(map));
            getViewState().drawProductsList(productsList, selectedCurrencyCode);
        });
    }


    private void showProductsPlaceholder() {
        // Replaces the whole product list with a single placeholder item.
        getViewState().drawProductsList(Collections.singletonList(new PortfolioPlaceholderViewItem()), selectedCurrencyCode);
    }


    /**
     * "ALL_CURRENCY" switches to the sums header and updates the products' currency only when the
     * code actually changed; any other currency clears the sums, switches to chart mode, redraws
     * totals and reloads periods and chart. A null value only clears the code.
     */
    private void selectCurrencyInternal(PortfolioCurrency value) {
        if (value == null) {
            selectedCurrencyCode = null;
            return;
        }

        String previousSelectedCurrency = selectedCurrencyCode;

        selectedCurrencyCode = value.getCurrencyCode();
        if ("ALL_CURRENCY".equals(selectedCurrencyCode)) {
            getViewState().setHeaderMode(IExtendedPortfolioView.HeaderMode.CURRENCY_CALCULATIONS);

            // Sums may still be null before the first date load; selectDateInternal draws them
            // when it selects the currency again.
            if (currentCurrencySumCalculation != null) {
                drawSumCalculationsInCurrency(currentCurrencySumCalculation);
            }

            if (!selectedCurrencyCode.equals(previousSelectedCurrency)) {
                getViewState().setProductsSelectedCurrency(selectedCurrencyCode);
            }
            return;
        }

        drawSumCalculationsInCurrency(null);
        getViewState().setHeaderMode(IExtendedPortfolioView.HeaderMode.CHART);
        showHeaderValues(getCurrentSingleCalculation());
        preparePeriods();
        getViewState().setProductsSelectedCurrency(selectedCurrencyCode);
        prepareChartForCurrency();
    }


    /**
     * Periods are filtered against the current currency's calculations and the account's open date
     * before a position is chosen; the selector is enabled only on the latest date.
     */
    private void preparePeriods() {
        loadPeriodsSubscription =
                model.getPortfolioPeriodList()
                        .map((originalList)->preparePeriodsForCurrencyAndDate(originalList, selectedAccount.getOpenDate()))
                        .subscribe(portfolioPeriods -> {
                            Utils.unsubscribe(loadPeriodsSubscription);
                            this.portfolioPeriods = portfolioPeriods;
                            // On the latest date, keep the previous period, else LifeTime, else
                            // the first period. On a past date, LifeTime, else the first period.
                            int position = 0;

                            boolean isLatestDateSelected = isLastDateSelected(selectedDate);
                            if (isLatestDateSelected) {
                                position = CollectionUtils.findItemIndexBy(this.portfolioPeriods, period -> selectedPeriod != null && selectedPeriod.equals(period.getPeriodCode()));
                                if (position < 0) {
                                    position = CollectionUtils.findItemIndexBy(this.portfolioPeriods, period -> CollectionUtils.isValueIn(period.getPeriodCode(), "LifeTime"));
                                }
                                position = position < 0 ? 0 : position;
                                getViewState().setPeriodSelectorEnabled(true);
                            } else {
                                getViewState().setPeriodSelectorEnabled(false);
                                position = CollectionUtils.findItemIndexBy(this.portfolioPeriods, period -> CollectionUtils.isValueIn(period.getPeriodCode(), "LifeTime"));
                                position = position < 0 ? 0 : position;
                            }
                            getViewState().drawPeriods(PortfolioMainHeaderViewTransformer.transformPeriods(this.portfolioPeriods, position));
                            selectPeriodInternal(portfolioPeriods.get(position));
                        }, error -> {
                            Timber.e(error);
                            Utils.unsubscribe(loadPeriodsSubscription);
                        });

    }

    /**
     * Code and day count are stored first, so updateChart uses them even when no profit can be
     * drawn; profit is drawn only when the current currency has a calculation for this period.
     */
    private void selectPeriodInternal(PortfolioPeriod period) {
        selectedPeriod = period.getPeriodCode();
        chartDaysSelectedPeriod = period.getDayCount();

        if (selectedPeriod == null) {
            return;
        }

        PortfolioSingleCurrencyCalculation currentCalculation = getCurrentSingleCalculation();
        if (currentCalculation == null) {
            return;
        }

        PortfolioCalculationByPeriod calculationByPeriod = currentCalculation.getPeriodCalculations()
                .get(selectedPeriod);

        if (calculationByPeriod == null) {
            return;
        }
        drawProfit(calculationByPeriod);
    }


    /**
     * Compares with the last available date, so availableDatesForAccount must already be loaded
     * and non-empty.
     */
    private boolean isLastDateSelected(Date datePoint) {
        return datePoint.equals(availableDatesForAccount.get(availableDatesForAccount.size() - 1).getDate());
    }


    /**
     * The total is drawn without its fractional part and only when present; the post-type
     * percentages are drawn either way.
     */
    private void showHeaderValues(PortfolioSingleCurrencyCalculation value) {
        if (value == null) {
            return;
        }

        BigDecimal sum = value.getPortfolioMoneyValueNetAssetValue();
        if (sum != null) {
            getViewState().drawTotalAmount(
                    PortfolioMainHeaderViewTransformer.removeFractionalPart(sum),
                    model.getCurrencySymbol(selectedCurrencyCode)
            );
        }

        getViewState().drawPortfolioPostTypes(
                PortfolioMainHeaderViewTransformer.transformToPostTypePercent(value));


    }

    private void prepareChartForCurrency() {
        updateChart();

    }

    /**
     * Returns the current currency's MWR for selectedPeriod, or for LifeTime when no period is
     * set; a missing currency, period or value gives zero. The chart transformer receives it
     * together with the points.
     */
    private BigDecimal prepareCurrentPortfolioMwr() {
        BigDecimal mwr = BigDecimal.ZERO;
        String period = selectedPeriod != null
                ? selectedPeriod
                : "LifeTime";
        if (currentSingleCurrencyCalculations != null && currentSingleCurrencyCalculations.containsKey(selectedCurrencyCode)) {
            PortfolioSingleCurrencyCalculation calculation = currentSingleCurrencyCalculations.get(selectedCurrencyCode);
            if (calculation.getPeriodCalculations().containsKey(period)) {
                mwr = calculation.getPeriodCalculations().get(period).getPortfolioMWR();
                mwr = mwr != null
                        ? mwr
                        : BigDecimal.ZERO;
            }
        }
        return mwr;
    }

    /**
     * null clears the rows with an empty list; otherwise there is one row per currency code,
     * ordered by priority from allCurrenciesOrder.
     */
    private void drawSumCalculationsInCurrency(Map<String, PortfolioSumCalculation> value) {
        if (value == null) {
            getViewState().drawSumCalculationsInCurrency(Collections.emptyList());
            return;
        }

        List<CurrencySumCalculationView> items = new ArrayList<>();
        List<String> currencyList = new ArrayList<>(value.keySet());
        sortCurrencyForSumCalculations(currencyList);
        for (String currencyCode : currencyList) {
            CurrencySumCalculationView item = PortfolioMainHeaderViewTransformer
                    .transformSumCalculation(value.get(currencyCode), model.getCurrencySymbol(currencyCode));
            items.add(item);
        }

        getViewState().drawSumCalculationsInCurrency(items);
    }


    private void sortCurrencyForSumCalculations(List<String> currencyList) {
        // Ascending by the priority weight that the transformer derives from allCurrenciesOrder.
        Collections.sort(currencyList, (code1, code2) -> {
            int code1Weight = PortfolioMainHeaderViewTransformer.currencyCodePriority(code1, allCurrenciesOrder);
            int code2Weight = PortfolioMainHeaderViewTransformer.currencyCodePriority(code2, allCurrenciesOrder);
            return Integer.compare(code1Weight, code2Weight);
        });
    }


    /**
     * Each view item is built with its position in the list, the same index setCurrencyById later
     * receives; only the item at selectedCurrencyIndex is checked.
     */
    private void drawCurrency(int selectedCurrencyIndex) {
        List<CurrencyItemView> viewList = new ArrayList<>();

        for (PortfolioCurrency currency : currentCurrencyList) {
            CurrencyItemView view = PortfolioMainHeaderViewTransformer.transformCurrencyItem(currency, viewList.size());
            view.setChecked(viewList.size() == selectedCurrencyIndex);
            viewList.add(view);
        }
        getViewState().drawAvailableCurrencies(viewList);
    }


    /**
     * Drops null entries and currencies without a calculation for the current date (all of them
     * when the map is null), then puts a synthetic ALL_CURRENCY entry at index 0. Example: USD,
     * EUR, RUB with calculations for RUB and USD leaves USD and RUB after ALL_CURRENCY.
     */
    private List<PortfolioCurrency> prepareCurrencyForAccount(
            List<PortfolioCurrency> data,
            Map<String, PortfolioSingleCurrencyCalculation> currentSingleCurrencyCalculations) {
        CollectionUtils.removeItemBy(data, item -> {
            if (item == null) {
                return true;
            }
            String currencyCode = item.getCurrencyCode();
            return !(currentSingleCurrencyCalculations != null && currentSingleCurrencyCalculations.containsKey(currencyCode));
        }, false);

        PortfolioCurrency allCurrency = new PortfolioCurrency();
        allCurrency.setCurrencyCode("ALL_CURRENCY");
        allCurrency.setCurrencySymbol("$ \u20ac \u20bd");
        data.add(0,allCurrency);
        return data;
    }


    /**
     * Removes a period when it is null, when the current currency has no calculation, when the
     * account is too young for it, or when the calculation lacks that period code. It runs inside
     * map, so it reads the fields as they are when the model emits.
     */
    private List<PortfolioPeriod> preparePeriodsForCurrencyAndDate(List<PortfolioPeriod> data, Date openDate) {
        CollectionUtils.removeItemBy(data, item -> {
            if (item == null) {
                return true;
            }
            String period = item.getPeriodCode();
            PortfolioSingleCurrencyCalculation currentCalculation = getCurrentSingleCalculation();
            if (currentCalculation == null) {
                return true;
            }

            if (!needDrawPeriod(openDate, item.getDayCount())) {
                return true;
            }

            return !currentCalculation.getPeriodCalculations().containsKey(period);
        }, false);
        return data;
    }

    /**
     * null when no calculations are loaded or the selected code, null included, has no entry.
     */
    private PortfolioSingleCurrencyCalculation getCurrentSingleCalculation() {
        return currentSingleCurrencyCalculations == null
                ? null
                : currentSingleCurrencyCalculations.get(selectedCurrencyCode);
    }


    /**
     * The transformer nests items by asset type, then post type, then group id; asset types are
     * sorted by priority and each adds its sorted groups in turn. Null data gives an empty list.
     */
    private List<BasePortfolioViewItem> prepareProductsList(
            Map<String, Map<String, List<PortfolioProductInfo>>> data) {
        List<BasePortfolioViewItem> combinedList = new ArrayList<>();
        if (data == null) {
            return combinedList;
        }

        List<String> order = new ArrayList<>();

        Map<String, Map<String, Map<String, PortfolioGroupViewItem>>> transferredData;

        transferredData = PortfolioMainProductsViewTransformer.transformProducts(data, "short", "long");
        order.addAll(transferredData.keySet());
        Collections.sort(order, (type1, type2) -> {
            int typeWeight1 = PortfolioMainProductsViewTransformer.assetTypeCodePriority(type1);
            int typeWeight2 = PortfolioMainProductsViewTransformer.assetTypeCodePriority(type2);
            return Integer.compare(typeWeight1, typeWeight2);
        });

        for (String assetType : order) {
            Map<String, Map<String, PortfolioGroupViewItem>> typedList = transferredData.get(assetType);
            combinedList.addAll(prepareAssetTypedListList(typedList));
        }

        return combinedList;
    }


    /**
     * Post types within one asset type sort by priority; each group takes its expanded flag from
     * groupState when known, otherwise its own flag is recorded there.
     */
    private List<PortfolioGroupViewItem> prepareAssetTypedListList(Map<String, Map<String, PortfolioGroupViewItem>> typedList) {
        List<PortfolioGroupViewItem> combinedList = new ArrayList<>();
        List<String> order = new ArrayList<>(typedList.keySet());
        Collections.sort(order, (postType1, postType2) -> {
            int typeWeight1 = PortfolioMainProductsViewTransformer.posTypeCodePriority(postType1);
            int typeWeight2 = PortfolioMainProductsViewTransformer.posTypeCodePriority(postType2);
            return Integer.compare(typeWeight1, typeWeight2);

        });
        for (String postType : order) {
            List<PortfolioGroupViewItem> postTypedList = CollectionUtils.transformMapToList(typedList.get(postType), (item) -> {
                String id = item.getKey();
                PortfolioGroupViewItem value = item.getValue();
                if (groupState.containsKey(id)) {
                    value.setExpanded(groupState.get(id));
                } else {
                    groupState.put(id, value.isExpanded());
                }
                return value;
            });
            combinedList.addAll(postTypedList);
        }
        return combinedList;
    }

    /**
     * Builds the money section from the "currency" entry: a clickable title with an arrow and id
     * MONEY_TITLE, then the money item ordered by currenciesOrder. Missing data, a missing entry
     * or a null money item give an empty section.
     */
    private List<BasePortfolioViewItem> prepareMoneyProductsList(
            Map<String, Map<String, List<PortfolioProductInfo>>> data) {
        List<BasePortfolioViewItem> combinedList = new ArrayList<>();
        if (data == null) {
            return combinedList;
        }

        Map<String, List<PortfolioProductInfo>> cashItems = data.get("currency");
        if (cashItems == null) {
            return combinedList;
        }
        PortfolioMoneyViewItem moneyViewItem = PortfolioMainProductsViewTransformer.transformToPortfolioMoneyViewItem(cashItems, currenciesOrder);
        if (moneyViewItem == null) {
            return combinedList;
        }

        PortfolioTitleViewItem title = new PortfolioTitleViewItem();
        title.setTitle(AtonApplication.getApp().getString(R.string.extended_portfolio_money_title));
        title.setWithArrow(true);
        title.setId(MONEY_TITLE);
        title.setAvailableCurrency(PortfolioMainProductsViewTransformer.prepareAvailableCurrencyList(moneyViewItem));
        combinedList.add(title);
        combinedList.add(moneyViewItem);
        return combinedList;
    }


    /**
     * LOAD_START shows the chart loader only while the model is still loading this account;
     * completion, partial success and every error status refresh dates and chart. Any other status
     * is ignored.
     */
    private void handleCalculationsUpdate() {
        Utils.unsubscribe(updateStatusHandler);
        updateStatusHandler =
                model.getCalculationsRequestStatusSubject()
                        .subscribe(status -> {
                            Timber.d("CalculationsRequestStatus %s", status);
                            switch (status) {
                                case LOAD_START:
                                    if (model.isCalculationsLoading(selectedAccount)) {
                                        getViewState().showChartLoader();
                                    }
                                    break;
                                case COMPLETE:
                                case LOAD_PART_SUCCESS:
                                case NETWORK_ERROR:
                                case UNKNOWN_ERROR:
                                case BACKGROUND_ERROR:
                                    updateChartAfterPointsLoaded();
                                    break;
                            }

                        }, error -> {
                            Timber.e(error);
                            Utils.unsubscribe(updateStatusHandler);
                        }, () -> Utils.unsubscribe(updateStatusHandler));
    }

    /**
     * Does nothing in refresh mode. With accounts held it refreshes dates once a currency list
     * exists; without accounts it starts the full accounts load, which is how a failed or reset
     * load is retried.
     */
    private void updateChartAfterPointsLoaded() {
        boolean hasAccounts = isAccountsLoaded();
        boolean update = isUpdateByRefresh();
        Timber.d("updateChartAfterPointsLoaded hasAccounts %s isUpdateByRefresh %s", hasAccounts, update);
        if (update) {
            return;
        }
        if (hasAccounts) {
            if (selectedAccount != null && currentCurrencyList != null) {
                updateAvailableDates();
            }
        } else {
            loadAccountsInternal();
        }

    }

    private boolean isUpdateByRefresh() {
        return updateByRefresh;
    }

    private boolean isAccountsLoaded() {
        return accounts != null && !accounts.isEmpty();
    }


    /**
     * Обновляет данные за даты при открытом экране по сигналу  от модели о готовности данных по счету.
     */
    private void updateAvailableDates() {
        // doOnUnsubscribe runs after success or error, since both handlers unsubscribe, and also
        // when loadAccountsInternal cancels this load; each time the chart is rebuilt if a
        // currency is selected.
        updateAvailableDatesSubscription = model.getPortfolioAvailableDatesForAccount(selectedAccount)
                .doOnSubscribe(() -> {
                    // The loader is shown only while the account has no open date.
                    if (selectedAccount.getOpenDate() == null) {
                        getViewState().showChartLoader();
                    }
                })
                .doOnUnsubscribe(() -> {
                    if (selectedCurrencyCode != null) { // инициализация на экране
                        prepareChartForCurrency();
                    }
                })
                .subscribe(availableDatesForAccount -> {
                    Utils.unsubscribe(updateAvailableDatesSubscription);
                    this.availableDatesForAccount = availableDatesForAccount;
                }, throwable -> {
                    Timber.e(throwable);
                    Utils.unsubscribe(updateAvailableDatesSubscription);
                });
    }

    /**
     * onLoaded draws the result only when it is for the selected date, otherwise it draws the
     * cache for the selected date. onError also falls back to the cache and adds a retry error
     * typed by whether the failure was internet-related; onLoading removes that error and shows
     * the placeholder.
     */
    private EntityCallback<ProductsLoadResult> getProductsCallback() {
        if (productDetailsCallback == null) {
            productDetailsCallback = new EntityCallback<ProductsLoadResult>() {
                @Override
                public void onLoaded(ProductsLoadResult entity) {
                    if (!entity.getDate().equals(selectedDate)) {
                        loadProductsFromCache();
                        return;
                    }
                    updateProductsList(entity.getResult(), selectedCurrencyCode);
                }

                @Override
                public void onError(APIError error) {
                    loadProductsFromCache();
                    if (error.getErrorType().equals(APIError.ErrorType.INTERNET)) {
                        getViewState().addErrorView(prepareDetailsLoadError(ErrorViewModel.ErrorType.NETWORK));
                    } else {
                        getViewState().addErrorView(prepareDetailsLoadError(ErrorViewModel.ErrorType.UNKNOWN));
                    }
                }

                @Override
                public void onLoading() {
                    removeProductError();
                    showProductsPlaceholder();
                }
            };
        }
        return productDetailsCallback;
    }


    /**
     * The unique id and the ProductsUpdate action let removeProductError find this error item and
     * let its retry request products from the model again.
     */
    private ErrorViewModel prepareDetailsLoadError(ErrorViewModel.ErrorType errorType) {
        return ErrorViewModel.build(errorType)
                .setSingleError(false)
                .setUnique(true)
                .setId("portfolio_error")
                .setVisible(true)
                .setAction0(new ProductsUpdate())
                .build();
    }

    private void removeProductError() {
        // Matches by action type rather than by id; the lambda parameter named model shadows the
        // model field.
        getViewState().removeErrorView(
                model -> model.getAction0() instanceof ProductsUpdate
        );
    }

    /**
     * Retry action: requests a by-date model update of products, as a chart selection does.
     */
    private class ProductsUpdate implements Action0 {

        @Override
        public void call() {
            drawProductsList(true);
        }
    }

    /**
     * MWR is read on the calling thread before the request, so it matches the selections at call
     * time; points are fetched and transformed on io threads, drawn on the main thread, and the
     * last one is selected. Any failure shows the chart error.
     */
    public void updateChart() {
        BigDecimal value = prepareCurrentPortfolioMwr();
        Utils.unsubscribe(loadChartSubscription);
        loadChartSubscription = model.getChartPointsForCurrency(
                selectedAccount,
                selectedCurrencyCode,
                chartDaysSelectedPeriod)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(listSimpleChartPoints -> PortfolioMainHeaderViewTransformer.transformSimpleToChartPoints(listSimpleChartPoints, value))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> getViewState().showChartPlaceholder())
                .subscribe((chartPoints) -> {
                    Utils.unsubscribe(loadChartSubscription);
                    getViewState().drawChart(chartPoints, null);
                    // The last index highlights the latest point; an empty list gives -1.
                    int index = chartPoints.size() - 1;
                    getViewState().setChartPoint(index);
                }, error -> {
                    Utils.unsubscribe(loadChartSubscription);
                    getViewState().showChartError();
                });
    }


}

/*
 * Drives a quotation details screen and pushes every result to the view state. It looks up a
 * quotation entity by key and then fetches fresh details, chart points for a chosen period,
 * publications, and buy and favorite actions. Each async job lives in its own subscription or
 * loader field, which is cancelled before a replacement starts and again in onDestroy. The chart
 * is read from the cache first and falls back to a repeating network loader; details also use a
 * repeating loader. Subclasses supply the model, the initial page and how chart entities are
 * drawn, and init relies on state that onFirstViewAttach prepares.
 */
package ru.ralvoza.space.activities.quotations.details.presenter;

import android.text.TextUtils;

import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainHeaderViewTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.quotations.details.QuotationsChartTransformer;
import ru.ralvoza.space.activities.quotations.details.fragment.publication.IQuotationDetailsPublicationsPageView;
import ru.ralvoza.space.activities.quotations.details.fragment.publication.IQuotationDetailsPublicationsPresenter;
import ru.ralvoza.space.activities.quotations.details.fragment.publication.QuotationDetailsPublicationsPresenter;
import ru.ralvoza.space.activities.quotations.details.model.IQuotationDetailsModel;
import ru.ralvoza.space.activities.quotations.details.view.IBaseQuotationDetailsView;
import ru.ralvoza.space.activities.quotations.service.EntityTransformer;
import ru.ralvoza.space.activities.quotations.service.IQuotationService;
import ru.ralvoza.space.activities.quotations.service.QuotationServiceManager;
import ru.ralvoza.space.database.entitiy.EquityChartEntity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.QuitationChartNewResponse;
import ru.ralvoza.space.network.responses.QuotationResponse;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.RepeatDataLoader;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class QuotationBaseDetailsPresenter<View extends IBaseQuotationDetailsView> extends MvpPresenter<View> implements IQuotationBaseDetailsPresenter {

    /**
     * Package-private page indexes, 0 for info and 1 for publications, visible to subclasses in
     * this package.
     */
    static final int PAGE_INFO = 0;
    static final int PAGE_PUBLICATIONS = 1;

    IQuotationService quotationService;

    /**
     * Current quotation entity, replaced by processDetails after each successful details load.
     * Most methods below dereference it without a null check, so it must be set before they run.
     */
    QuotationEntity quotationsInfo;

    /**
     * Replaced on every updateQuotationDetails call, after the previous loader is cancelled.
     */
    private RepeatDataLoader<QuotationResponse> quotationDetailsLoader;

    private IQuotationDetailsPublicationsPresenter publicationsPresenter;
    private Subscription buySubscription;
    private Subscription favoriteActionSubscription;

    private Subscription chartCacheSubscription;
    protected Subscription chartTransformSubscription;
    private RepeatDataLoader<QuitationChartNewResponse> chartDataLoaderNew;

    /**
     * Set to the first period when periods arrive and later by selectPeriodById;
     * loadChartDataInternalEquity reads its period code.
     */
    protected PortfolioPeriod selectedPeriod;
    /**
     * Starts empty, so init draws an empty period list if the model has not yet emitted.
     */
    private List<PortfolioPeriod> equityPeriods = new ArrayList<>();

    protected String key;
    protected boolean fromWidget = false;
    protected int widgetId;

    /**
     * Looks the entity up in the current quotation service; the lookup may yield null, which
     * onFirstViewAttach and init both check for.
     */
    protected QuotationBaseDetailsPresenter(String key){
        quotationService = QuotationServiceManager.getInstance().getCurrentService();
        quotationsInfo = quotationService.getQuotationItemByKey(key);
        this.key = key;
    }

    /**
     * Widget variant: sets fromWidget and widgetId but does not look up the entity, so
     * quotationsInfo stays null here.
     */
    protected QuotationBaseDetailsPresenter(String key, int widgetId){
        quotationService = QuotationServiceManager.getInstance().getCurrentService();
        this.widgetId = widgetId;
        this.fromWidget = true;
        this.key = key;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The publications presenter needs the entity's ticker or ISIN, so it is created only when
        // the entity is known.
        if(quotationsInfo != null)
            initPublicationPresenter();
        initEquityPeriods();
    }

    /**
     * Takes the first emitted period list and selects its element 0. Errors are only logged,
     * leaving equityPeriods empty and selectedPeriod null.
     */
    private void initEquityPeriods() {
        getModel()
                .getQuotationPeriods()
                .subscribe(equityPeriods -> {
                    this.selectedPeriod = equityPeriods.get(0);
                    this.equityPeriods = equityPeriods;
                }, e-> Timber.d("Unknown error"));
    }

    @Override
    public void selectPeriodById(int id) {
        selectedPeriod = equityPeriods.get(id);
        loadChartDataInternalEquity(true);
    }

    /**
     * Shows a cached chart for the selected period if one exists, otherwise starts the network
     * loader. The network observable is built up front but is only subscribed in the cache-miss
     * branch. The withPlaceHolders flag is not read here.
     */
    protected void loadChartDataInternalEquity(boolean withPlaceHolders) {

        // Prefers the new-format key for the network request; the cache lookup below still uses
        // the plain key.
        String key = quotationsInfo.getKeyNewFormat() != null ? quotationsInfo.getKeyNewFormat() : quotationsInfo.getKey();

        final Observable<QuitationChartNewResponse> newChartDataObservable = getModel().getQuotationChartNew(quotationsInfo.getType(), key, selectedPeriod.getPeriodCode());

        // Cancelling all three earlier chart jobs first keeps a result for a previous period from
        // overwriting the chart of the new one.
        Utils.unsubscribe(chartCacheSubscription);
        Utils.unsubscribe(chartTransformSubscription);
        if(this.chartDataLoaderNew != null)
            this.chartDataLoaderNew.cancelLoad();

        // The cached chart is shown first; on a cache miss the chart is loaded from the network
        chartCacheSubscription = getModel().getQuotationChartFromCache(quotationsInfo.getType(), quotationsInfo.getKey(), selectedPeriod.getPeriodCode())
                .doOnSubscribe(()-> getViewState().showNewChartPlaceholder())
                .subscribe(entity-> {
                    // Released after the first cached chart so later cache emissions do not redraw
                    // it.
                    Utils.unsubscribe(chartCacheSubscription);
                    newChartResponseHandling(entity.getChartData(), selectedPeriod);
                },
                e -> {
                    // A cache error is treated as a miss: a fresh loader fetches from the network,
                    // and the placeholder shown on subscribe stays until the callback replaces it.
                    this.chartDataLoaderNew = getNewChartLoader();
                    chartDataLoaderNew.loadData(newChartDataObservable, getChartLoadedEquityCallback());
                    Utils.unsubscribe(chartCacheSubscription);
                }
                );
    }

    /**
     * Built with the shared request delay and timeout. stopReply returns false for a null response
     * or for a non-ok response flagged as a Vantage overflow, and true otherwise; the loader uses
     * this to decide whether to ask again.
     */
    private RepeatDataLoader<QuitationChartNewResponse> getNewChartLoader(){
        return new RepeatDataLoader<QuitationChartNewResponse>(QuotationServiceManager.VANTAGE_REQUEST_DELAY, QuotationServiceManager.VANTAGE_REQUEST_TIMEOUT) {
            @Override
            protected boolean stopReply(QuitationChartNewResponse response) {
                if(response == null)
                    return false;
                return response.isOk() || !response.isVantageOverflow();
            }

            @Override
            protected boolean stopReplayIfError(Throwable throwable) {
                // Any thrown error ends the load at once instead of repeating.
                return true;
            }

            @Override
            public void loadData(Observable<QuitationChartNewResponse> newDataLoader, LoadCallback<QuitationChartNewResponse> loadCallback) {
                // Only delegates to the base implementation.
                super.loadData(newDataLoader, loadCallback);
            }
        };
    }

    /**
     * On an ok response, maps each point to a chart entity on the computation scheduler and hands
     * the list to newChartResponseHandling on the main thread. Non-ok responses, transform errors
     * and loader errors all end in showNewChartError.
     */
    private RepeatDataLoader.LoadCallback<QuitationChartNewResponse> getChartLoadedEquityCallback(){
        return new RepeatDataLoader.LoadCallback<QuitationChartNewResponse>() {
            @Override
            public void onLoaded(QuitationChartNewResponse response) {

                if(response.isOk()){

                    // Drops any earlier transform so its result cannot arrive after this one.
                    Utils.unsubscribe(chartTransformSubscription);
                    chartTransformSubscription = Observable.fromCallable(()->{
                        return CollectionUtils.transform(
                                response.getPoints(),
                                QuotationsChartTransformer::transformEquityChartData);
                    })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((chartEntities) -> {
                                // Reads selectedPeriod at delivery time, so it reflects the period
                                // selected when the transform finishes.
                                newChartResponseHandling(chartEntities, selectedPeriod);
                            }, e-> getViewState().showNewChartError());

                }else{
                    getViewState().showNewChartError();
                }

            }

            @Override
            public void onLoading() {
                getViewState().showNewChartPlaceholder();
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().showNewChartError();
            }
        };
    }


    /**
     * Receives chart entities from both the cache path and the network path, together with the
     * period they were requested for.
     */
    protected abstract void newChartResponseHandling(List<EquityChartEntity> chartData, PortfolioPeriod selectedPeriod);


    /**
     * Equities are labelled by ticker and all other types by ISIN, e.g. an EQUITY entity passes
     * getTicker().
     */
    protected void initPublicationPresenter(){
        initPresenters(quotationsInfo.getType() == QuotationType.EQUITY ? quotationsInfo.getTicker() : quotationsInfo.getIsin());
        publicationsPresenter.onResume();
    }

    private void initPresenters(String label){
        // Created at most once; later calls keep the first label.
        if(publicationsPresenter == null)
            publicationsPresenter = new QuotationDetailsPublicationsPresenter(label);
    }

    @Override
    public void init() {
        if(quotationsInfo != null){
            getViewState().trackEvents(quotationsInfo);
            getViewState().drawQuotationInfo(quotationsInfo);
            getViewState().setFavoriteState(quotationsInfo);
        }

        updateQuotationDetails(false);

        loadAdditionalData(true);
        setInitialPage();

        // Draws whatever equityPeriods holds at this moment, which is the empty initial list if
        // the model has not emitted yet.
        drawEquityPeriods(equityPeriods, 0);
    }

    private void drawEquityPeriods(List<PortfolioPeriod> equityPeriods, int initialPosition) {
        getViewState().drawNewPeriods(PortfolioMainHeaderViewTransformer.transformPeriods(equityPeriods, initialPosition));
    }


    /**
     * loadNews is passed on as the chart's withPlaceHolders flag.
     */
    protected void loadAdditionalData(boolean loadNews) {
        publicationsPresenter.loadPublications();
        loadChartDataInternalEquity(loadNews);
    }

    @Override
    public void updateChartEquity() {
        loadChartDataInternalEquity(true);
    }

    protected abstract void setInitialPage();

    protected abstract IQuotationDetailsModel getModel();

    @Override
    public void onResume() {
        // Returns early when no publications presenter was created, e.g. for an entity that was
        // not found.
        if(publicationsPresenter == null)
            return;
        publicationsPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("QuotationBaseDetailsPresenter.onDestroy");
        Utils.unsubscribe(buySubscription);
        if(quotationDetailsLoader != null)
            quotationDetailsLoader.cancelLoad();
        if(publicationsPresenter != null)
            publicationsPresenter.onDestroy();
        Utils.unsubscribe(chartTransformSubscription);
        Utils.unsubscribe(chartCacheSubscription);
        if(chartDataLoaderNew != null)
            chartDataLoaderNew.cancelLoad();
    }

    @Override
    public void openPortfolio() {
        if(hasNewPortfolio(quotationsInfo)){
            ExtendedDetailsStarterParams params = ExtendedDetailsStarterParams.getBuilder()
                    .setCpIds(quotationsInfo.getPortfolioCpIds())
                    .setDate(quotationsInfo.getPortfolioDate())
                    .setCurrencyCode(quotationsInfo.getPortfolioCurrency())
                    .setTicker(quotationsInfo.getPortfolioTicker())
                    .setIsin(quotationsInfo.getIsin())
                    .setForceUpdate(true)
                    .build();
            getViewState().openExtendedPortfolio(params);
        }else{
            getViewState().openPortfolio(quotationsInfo.getPortfolioCurrency());
        }
    }

    private boolean hasNewPortfolio(QuotationEntity quotationsInfo) {
        // Needs all four: a non-null, non-empty cp id list, a non-null date and a non-empty
        // ticker.
        return quotationsInfo.getPortfolioCpIds() != null
                && quotationsInfo.getPortfolioCpIds().size() > 0
                && quotationsInfo.getPortfolioDate() != null
                && !TextUtils.isEmpty(quotationsInfo.getPortfolioTicker());
    }

    @Override
    public void buyProduct() {
        Utils.unsubscribe(buySubscription);
        buySubscription = getModel()
                .buyProduct(quotationsInfo.getType(), quotationsInfo.getKey())
                .doOnSubscribe(()-> {
                    getViewState().clearErrorList();
                    getViewState().showLoadingDialog(true,() -> {
                                if (buySubscription != null)
                                    buySubscription.unsubscribe();
                            }
                    );
                })
                .subscribe(response -> {
                    getViewState().hideLoadingDialog();
                    // One response ends the request, so the subscription is released here.
                    Utils.unsubscribe(buySubscription);
                    if (response.isOk()) {
                        String requestId = response.getRequestId();
                        getViewState().startPurchaseResult(requestId);
                    } else {
                        // A non-ok response adds an error view with single error false, unlike the
                        // error branch below, which uses true.
                        getViewState().addErrorView(
                                ErrorViewModel.build(ErrorViewModel.ErrorType.UNKNOWN)
                                        .setVisible(true)
                                        .setSingleError(false)
                                        .setAction0(this::buyProduct)
                                        .build()
                        );
                    }
                }, e -> {
                    Timber.d(e);
                    Utils.unsubscribe(buySubscription);
                    // Returns before hiding the dialog or adding an error view.
                    if(e instanceof ErrorAlreadyHandledException)
                        return;
                    getViewState().hideLoadingDialog();
                    // Network-connection failures get the NETWORK error type, everything else
                    // UNKNOWN.
                    boolean internetException = NetworkErrorSplitter.isInternetConnectionException(e);
                    getViewState().addErrorView(
                            ErrorViewModel.build(internetException ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
                                    .setVisible(true)
                                    .setSingleError(true)
                                    .setAction0(this::buyProduct)
                                    .build()
                    );
                });
    }

    @Override
    public void setFavorite(boolean favorite) {
        if(favorite == quotationsInfo.isFavorite()) {
            getViewState().setFavoriteState(quotationsInfo);
            return;
        }

        Observable<BaseResponse> observable = favorite
                ?   getModel().addToFavorite(quotationsInfo.getType(), quotationsInfo.getKey())
                :   getModel().removeFromFavorite(quotationsInfo.getType(), quotationsInfo.getKey());


        Utils.unsubscribe(favoriteActionSubscription);

        favoriteActionSubscription = observable
                .doOnSubscribe(()->{
                    getViewState().clearErrorList();
                })
                .subscribe(response -> {
                    Utils.unsubscribe(favoriteActionSubscription);
                    if(response.isOk()) {
                        // Toggling equals setting to favorite here, since the early return
                        // guarantees the two differ.
                        quotationsInfo.setFavorite(!quotationsInfo.isFavorite());
                        // Reports the change to the service manager after the local flag is
                        // flipped.
                        QuotationServiceManager.getInstance().itemUpdateFavorite(quotationsInfo);
                    }else {
                        getViewState().addErrorView(
                                ErrorViewModel.build(ErrorViewModel.ErrorType.UNKNOWN)
                                        .setVisible(true)
                                        .setSingleError(true)
                                        .setAction0(()->setFavorite(favorite))
                                        .build()
                        );
                    }
                    getViewState().setFavoriteState(quotationsInfo);
                }, e -> {
                    Timber.d(e);
                    Utils.unsubscribe(favoriteActionSubscription);
                    boolean internetException = NetworkErrorSplitter.isInternetConnectionException(e);
                    getViewState().addErrorView(
                            ErrorViewModel.build(internetException ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
                                    .setVisible(true)
                                    .setSingleError(true)
                                    .setAction0(()->setFavorite(favorite))
                                    .build()
                    );
                    getViewState().setFavoriteState(quotationsInfo);
                });
    }

    @Override
    public void update() {
        updateQuotationDetails(true);
        getViewState().clearErrorList();
        loadAdditionalData(false);
    }

    /**
     * withPlaceHolders controls the placeholders here, is passed to the model's details request
     * and is kept for the retry actions. Uses the new-format key when present, as the chart
     * request does.
     */
    private void updateQuotationDetails(boolean withPlaceHolders) {
        if(withPlaceHolders)
            getViewState().showPlaceHolders();

        // Cancels the running load so an older response cannot overwrite newer details.
        if(quotationDetailsLoader != null)
            quotationDetailsLoader.cancelLoad();

        quotationDetailsLoader = getDetailsLoader();
        String key = quotationsInfo.getKeyNewFormat() != null
                ? quotationsInfo.getKeyNewFormat()
                : quotationsInfo.getKey();

        Observable<QuotationResponse> observable = getModel().getQuotationDetails(quotationsInfo.getType(), key, withPlaceHolders);
        quotationDetailsLoader.loadData(observable, getDetailsLoadCallback(withPlaceHolders));
    }

    /**
     * Same stop rule as the chart loader: a null response or a non-ok Vantage overflow response
     * gives false, anything else true, and any error gives true.
     */
    private RepeatDataLoader<QuotationResponse> getDetailsLoader(){
        return new RepeatDataLoader<QuotationResponse>(QuotationServiceManager.VANTAGE_REQUEST_DELAY, QuotationServiceManager.VANTAGE_REQUEST_TIMEOUT) {
            @Override
            protected boolean stopReply(QuotationResponse response) {
                if(response == null)
                    return false;
                return response.isOk() || !response.isVantageOverflow();
            }

            @Override
            protected boolean stopReplayIfError(Throwable throwable) {
                return true;
            }
        };
    }

    private RepeatDataLoader.LoadCallback<QuotationResponse> getDetailsLoadCallback(boolean withPlaceHolders){
        return new RepeatDataLoader.LoadCallback<QuotationResponse>() {
            // No loading feedback here; placeholders are shown by updateQuotationDetails itself.
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(QuotationResponse response) {
                // Called on every response, including loads started without placeholders.
                getViewState().hidePlaceHolders();
                // Needs both an ok status and a quotation body; an ok response without a quotation
                // also ends in the error view.
                if(response.isOk() && response.getQuotation() != null){
                    processDetails(response);
                }else {
                    // The retry action reruns the load with the same placeholder flag.
                    getViewState().addErrorView(
                            ErrorViewModel.build(ErrorViewModel.ErrorType.UNKNOWN)
                                    .setVisible(true)
                                    .setSingleError(false)
                                    .setAction0(()->updateQuotationDetails(withPlaceHolders))
                                    .build()
                    );
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hidePlaceHolders();
                boolean internetException = NetworkErrorSplitter.isInternetConnectionException(throwable);
                getViewState().addErrorView(
                        ErrorViewModel.build(internetException ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
                                .setVisible(true)
                                .setSingleError(false)
                                .setAction0(()->updateQuotationDetails(withPlaceHolders))
                                .build()
                );
            }
        };
    }

    private void processDetails(QuotationResponse response) {
        // Replaces the entity with one built from the response, so later buy, favorite and chart
        // calls use the fresh data.
        quotationsInfo = EntityTransformer.transformToEntity(response.getQuotation());
        getViewState().drawQuotationInfo(quotationsInfo);
        getViewState().setFavoriteState(quotationsInfo);
    }

    @Override
    public void updateQuotations() {
        getViewState().showPlaceHolders();
        quotationService.loadData(AtonApplication.getApp().getQuotationsSearchQuery());
    }

    @Override
    public void setPostsView(IQuotationDetailsPublicationsPageView view) {
        publicationsPresenter.setView(view);
        view.setPresenter(publicationsPresenter);
    }

}

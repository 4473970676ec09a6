/*
 * Presents bond quotation details on top of the shared quotation-details presenter and adds the
 * bond chart handling. On first attach it either starts the view at once or, when opened from a
 * widget, first loads the quotation through the model. That quotation is stored in the inherited
 * quotationsInfo, the publications presenter is started, and only then is the view started. Raw
 * chart rows passed to newChartResponseHandling are transformed off the main thread and drawn as
 * percentages with day-month-year dates.
 */
package ru.ralvoza.space.activities.quotations.details.presenter;

import com.arellomobile.mvp.InjectViewState;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.quotations.details.QuotationsChartTransformer;
import ru.ralvoza.space.activities.quotations.details.model.IBondDetailsModel;
import ru.ralvoza.space.activities.quotations.details.model.IQuotationDetailsModel;
import ru.ralvoza.space.activities.quotations.details.view.IBondDetailsView;
import ru.ralvoza.space.database.entitiy.EquityChartEntity;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@InjectViewState
public class BondDetailsPresenter extends QuotationBaseDetailsPresenter<IBondDetailsView> implements IBondDetailsPresenter {

    private IBondDetailsModel model;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        if (fromWidget) {
            // quotationsInfo is set before initPublicationPresenter and firstAttach run, so both
            // see the loaded quotation. On failure the error is logged and a generic error is
            // shown, and the view is never started.
            model.getQuotationFromWidget(widgetId, key).subscribe(quotationsInfo -> {
                        this.quotationsInfo = quotationsInfo;
                        initPublicationPresenter();
                        getViewState().firstAttach();
                    },
                    e -> {
                        Timber.d(e);
                        getViewState().showUnknownError(null);
                    });

        } else {
            getViewState().firstAttach();
        }
    }

    //region ------------------------------------------------------Constructor---------------------------------------------------

    public BondDetailsPresenter(String key, IQuotationDetailsModel model) {
        super(key);
        // The cast requires the model to implement IBondDetailsModel; any other
        // IQuotationDetailsModel throws ClassCastException here.
        this.model = (IBondDetailsModel) model;
    }

    public BondDetailsPresenter(String key, int widgetId, IQuotationDetailsModel model) {
        super(key, widgetId);
        this.model = (IBondDetailsModel) model;
    }
    //endregion

    @Override
    protected IQuotationDetailsModel getModel() {
        return this.model;
    }

    @Override
    protected void setInitialPage() {
        getViewState().setupCurrentPage(0);
    }

    @Override
    protected void newChartResponseHandling(List<EquityChartEntity> chartRawItems, PortfolioPeriod period) {
        // Cancels any transform still running, so a chart for an earlier request cannot arrive
        // after this one.
        Utils.unsubscribe(chartTransformSubscription);
        // The conversion runs on a new thread, and its result is delivered on the Android main
        // thread, where the view calls are made.
        chartTransformSubscription = Observable.fromCallable(() -> QuotationsChartTransformer.transformBondChartRawItems(chartRawItems))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chartItems -> {
                    Utils.unsubscribe(chartTransformSubscription);
                    // A chart needs at least two points. A size of 0 or 1 shows the unavailable
                    // error, and a size of 2 or more is drawn.
                    if (!chartItems.isEmpty() && chartItems.size() != 1) {
                        // Bond values are labelled with a percent sign, and dates always use
                        // dd.MM.yy whatever the period.
                        getViewState().drawNewChart(chartItems, "%", "dd.MM.yy");

                    } else getViewState().showNewChartUnavailableError();
                }, e -> {
                    Utils.unsubscribe(chartTransformSubscription);
                    getViewState().showNewChartError();
                });
    }
}

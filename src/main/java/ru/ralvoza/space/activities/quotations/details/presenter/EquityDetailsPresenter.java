/*
 * Presents equity quotation details on top of the shared quotation-details presenter. When the
 * screen is opened from a widget, the quotation is loaded before the publications presenter and
 * the view are started. Otherwise the view starts at once. Raw chart rows are transformed off the
 * main thread. They are drawn with the quotation's currency label and a date format chosen from
 * the period's day count.
 */
package ru.ralvoza.space.activities.quotations.details.presenter;

import com.arellomobile.mvp.InjectViewState;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.quotations.details.QuotationsChartTransformer;
import ru.ralvoza.space.activities.quotations.details.model.IEquityDetailsModel;
import ru.ralvoza.space.activities.quotations.details.model.IQuotationDetailsModel;
import ru.ralvoza.space.activities.quotations.details.view.IEquityDetailsView;
import ru.ralvoza.space.database.entitiy.EquityChartEntity;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@InjectViewState
public class EquityDetailsPresenter extends QuotationBaseDetailsPresenter<IEquityDetailsView> implements IEquityDetailsPresenter {

    private IEquityDetailsModel model;
    /**
     * Longest period, in days, whose chart dates include the time of day.
     */
    private static int VALUE_MONTH_DAY_COUNT = 30;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        if (fromWidget) {
            // quotationsInfo must be loaded before initPublicationPresenter and firstAttach run.
            // On error the view gets a generic error and is never started.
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

    public EquityDetailsPresenter(String key, IQuotationDetailsModel model) {
        super(key);
        // The cast throws ClassCastException unless the model implements IEquityDetailsModel.
        this.model = (IEquityDetailsModel) model;
    }

    public EquityDetailsPresenter(String key, int widgetId, IQuotationDetailsModel model) {
        super(key, widgetId);
        this.model = (IEquityDetailsModel) model;
    }
    //endregion

    @Override
    protected void newChartResponseHandling(List<EquityChartEntity> chartRawItems, PortfolioPeriod period) {
        // Cancels any transform still in flight, so an older result cannot replace this chart.
        Utils.unsubscribe(chartTransformSubscription);
        chartTransformSubscription = Observable.fromCallable(() -> QuotationsChartTransformer.transformQuotationChartRawItems(chartRawItems))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chartItems -> {
                    Utils.unsubscribe(chartTransformSubscription);
                    // Fewer than two transformed points counts as no chart.
                    if (!chartItems.isEmpty() && chartItems.size() != 1) {
                        // Uses the currency symbol when one is set and falls back to the currency
                        // field otherwise.
                        String currencySymbol = quotationsInfo.getCurrencySymbol()!=null? quotationsInfo.getCurrencySymbol():quotationsInfo.getCurrency();

                        // For example, a day count of 7 gives "dd.MM  HH:mm" (the concatenation
                        // leaves two spaces). Counts of 31 or more, and 0, give "dd.MM.yy".
                        String dateFormat = (period.getDayCount() != 0 && period.getDayCount() <= VALUE_MONTH_DAY_COUNT) ? "dd.MM " + " HH:mm" : "dd.MM.yy";
                        getViewState().drawNewChart(chartItems, currencySymbol, dateFormat);

                    } else getViewState().showNewChartUnavailableError();
                }, e -> {
                    Utils.unsubscribe(chartTransformSubscription);
                    getViewState().showNewChartError();
                });
    }

    @Override
    protected IQuotationDetailsModel getModel() {
        return this.model;
    }

    @Override
    protected void setInitialPage() {
        getViewState().setupCurrentPage(0);
    }
}

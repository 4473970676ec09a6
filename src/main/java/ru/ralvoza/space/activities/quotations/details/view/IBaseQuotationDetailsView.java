/*
 * Declares the screen contract for quotation details under Moxy: a presenter calls these methods,
 * and Moxy's view state records or drops each call by its strategy, replaying recorded calls in
 * order when a view re-attaches. Most display calls keep only their latest invocation per method.
 * One-shot navigation, tracking and purchase calls are skipped when no view is attached. Error
 * views accumulate instead.
 */
package ru.ralvoza.space.activities.quotations.details.view;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.moxy.IMvpBaseUIView;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.quotations.details.viewdata.EquityChartPointView;
import ru.ralvoza.space.database.entitiy.QuotationEntity;

import rx.functions.Action0;

public interface IBaseQuotationDetailsView extends IMvpBaseUIView {

    /**
     * With AddToEndSingleStrategy, calling a method again drops its earlier queued call, so a
     * re-attached view receives only the latest one.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void firstAttach();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showPlaceHolders();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hidePlaceHolders();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawQuotationInfo(QuotationEntity quotation);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawNewPeriods(List<PeriodItemView> periods);

    /**
     * A re-attached view redraws only the most recent chart, with that call's currency and date
     * format.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawNewChart(List<EquityChartPointView> data, String currency, String dateFormat);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setupCurrentPage(int currentPage);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showNewChartLoader();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showNewChartPlaceholder();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showNewChartError();

    /**
     * The callback is held in the recorded command, so a re-attached view gets the same Action0
     * for retrying the load.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showChartLoadError(Action0 callback);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showNewChartUnavailableError();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setNewChartPoint(int index);

    /**
     * SkipStrategy runs this only on a currently attached view and never replays it, so
     * re-attaching does not reopen the screen.
     */
    @StateStrategyType(SkipStrategy.class)
    void openExtendedPortfolio(ExtendedDetailsStarterParams params);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setFavoriteState(QuotationEntity quotation);

    @StateStrategyType(SkipStrategy.class)
    void trackEvents(QuotationEntity quotation);

    @StateStrategyType(SkipStrategy.class)
    void startPurchaseResult(String buyId);

    /**
     * Every model added is replayed in order after re-attach.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void addErrorView(ErrorViewModel model);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void clearErrorList();

    @StateStrategyType(SkipStrategy.class)
    void openPortfolio(String currencyCode);

}

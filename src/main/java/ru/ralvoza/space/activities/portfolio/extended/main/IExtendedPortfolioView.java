/*
 * Declares the portfolio screen's view contract, and its @StateStrategyType annotations fix how
 * each call is kept for views that attach later. Display state such as totals, lists, chart data,
 * placeholders and header mode uses AddToEndSingleStrategy, so only the latest call of each kind
 * is restored. Calls such as showProductDetails, showChartError, setCurrentCurrency and the
 * error-list edits use OneExecutionStateStrategy and are delivered once. The tracking calls and
 * goToHeader use SkipStrategy. IExtendedPortfolioView$$State passes the same strategy in each
 * matching command class.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.moxy.IMvpBaseUIView;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.BasePortfolioViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.AccountItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencySumCalculationView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;

import rx.functions.Func1;

/**
 * Extends IMvpBaseUIView, which supplies the loading-dialog and error methods that the state class
 * also queues.
 */
public interface IExtendedPortfolioView extends IMvpBaseUIView {

    /**
     * With SkipStrategy, only views attached at call time receive this. Nothing is stored or
     * replayed to a view that attaches later.
     */
    @StateStrategyType(SkipStrategy.class)
    void trackChartPointSelected();

    /**
     * The newest call replaces the previous one in the queue and is replayed on each attach.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawProfit(ProfitView profitView);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawTotalAmount(BigDecimal amount, String currencySymbol);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawPortfolioPostTypes(List<PostTypePercentView> postTypePercents);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawPeriods(List<PeriodItemView> periods);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setPeriodSelectorEnabled(boolean enabled);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setAccountsList(List<AccountItemView> accounts);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawCurrentAccountNumber(String accountNumber);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawAvailableCurrencies(List<CurrencyItemView> currencyList);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setHeaderMode(HeaderMode mode);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showChartPlaceholder();

    /**
     * Dropped when no view is attached.
     */
    @StateStrategyType(SkipStrategy.class)
    void goToHeader();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawSumCalculationsInCurrency(List<CurrencySumCalculationView> currencySumList);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawChart(List<PortfolioChartPointView> chartEntries, Date date);

    /**
     * Delivered once, then removed; consecutive calls made while detached all arrive, in order.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void setChartPoint(int index);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawCurrentDate(Date date);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawProductsList(List<BasePortfolioViewItem> portfolioViewItems, String selectedCurrency);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setProductsSelectedCurrency(String currencyCode);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawAnnualProfit(BigDecimal annualProfit);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showAccountPlaceHolder(boolean show);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showAccountHeaderPlaceHolder(boolean show);

    /**
     * Delivered once, so a view attaching later does not show this error again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showChartError();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showChartLoader();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void stopRefresh();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProductDetails(ExtendedDetailsStarterParams params);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMoneyDetails(ExtendedDetailsStarterParams params);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setCurrentCurrency(int selectedCurrencyIndex);

    @StateStrategyType(SkipStrategy.class)
    void trackCurrencySelected(String selectedCurrency);

    /**
     * Each add is its own one-shot entry; adds, clears and removes replay in call order, once
     * each.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void addErrorView(ErrorViewModel errorViewModel);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void clearErrorList();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void removeErrorView(Func1<ErrorViewModel, Boolean> remove);

    /**
     * The two header modes set through setHeaderMode; only the last mode chosen is restored on
     * attach.
     */
    enum HeaderMode {
        CHART,
        CURRENCY_CALCULATIONS
    }

}

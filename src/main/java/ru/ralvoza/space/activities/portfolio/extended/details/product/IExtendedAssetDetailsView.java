/*
 * Drawing and navigation operations the presenter calls on the asset-details screen. They cover
 * the header amounts, the chart with its loader and error states, profit and position type, the
 * error list, pull-to-refresh control and exits to the PIN, touch or portfolio-main screens.
 * Amounts come as BigDecimal paired with a currency code string, so formatting is left to the
 * view.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product;

import java.math.BigDecimal;
import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CopyableItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyValueItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;

public interface IExtendedAssetDetailsView extends IBaseUIView {
    void setValuesForCopyDialog(List<CopyableItem> copyableItems);

    void updateResult(ExtendedDetailsResult result);

    /**
     * Receives the amount with the account currency code it is expressed in.
     */
    void drawTotalAmount(BigDecimal amountToShow, String accountCurrency);

    void drawPrice(BigDecimal priceToShow, String accountCurrency);

    void drawVolume(BigDecimal volume, String currency);

    void showProfitPlaceHolder(boolean show);

    void showHeaderPlaceHolder(boolean show);

    /**
     * The open date is a boxed Long timestamp and may be null when the open date is unknown.
     */
    void drawChart(List<PortfolioChartPointView> pointViews, Long openDate);

    void trackChartPointSelected();

    void showChartLoader();

    void showChartError();

    void drawTitle(String name);

    void drawPosType(PostTypePercentView postType);

    /**
     * showWithoutCents truncates the count to whole units.
     */
    void drawCount(BigDecimal count, String currency, boolean showWithoutCents);

    void drawProfit(ProfitView profitView);

    void addErrorView(ErrorViewModel errorViewModel);

    /**
     * Takes any number of ids, so several errors can be removed in one call.
     */
    void removeErrorById(String... request);

    void clearErrorList();

    void setRefreshEnabled(boolean refreshEnabled);

    /**
     * Ends a refresh already in progress, while setRefreshEnabled controls whether the gesture is
     * allowed at all.
     */
    void stopRefresh();

    /**
     * Selects a chart point by its integer position in the list last passed to drawChart.
     */
    void setChartPoint(int pointPosition);

    void setAmountInCurrencyList(List<CurrencyValueItemView> amountInCurrencyList);

    /**
     * Each of these three methods closes the screen toward a different destination.
     */
    void closeToCheckPin();

    void closeToCheckTouch();

    void closeToPortfolioMain();
}

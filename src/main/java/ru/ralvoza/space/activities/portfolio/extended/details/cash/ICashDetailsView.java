/*
 * Declares the view calls for the cash details screen. Each @StateStrategyType chooses how the
 * matching command in ICashDetailsView$$State is stored for a view that attaches later.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.base.moxy.IMvpBaseUIView;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;

public interface ICashDetailsView extends IMvpBaseUIView {
    /**
     * The draw and placeholder calls use AddToEndSingle, so a reattached view receives only the
     * latest call of each.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawProducts(List<ViewItem> portfolioViewItems, String currencyCode);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawAvailableCurrencies(List<CurrencyItemView> currencyList);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void drawCurrentDate(Date moexDate);

    /**
     * These calls are one-shot. Each is delivered once and then dropped, and a call made with no
     * view attached is held until a view attaches.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void setProductsSelectedCurrency(String moneyCode);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void updateResult(ExtendedDetailsResult extendedDetailsResult);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void stopRefresh();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showAccountPlaceHolder(boolean show);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showAccountHeaderPlaceHolder(boolean show);

    /**
     * A tracking call is delivered once and is not replayed to a view that reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void trackCurrencySelected(String currencyCode);
}

/*
 * Turns the presenter's rows into views, with each ViewType picking a holder and layout and each
 * row class binding its own data. Types ending in IN_CURRENCY share their plain twin's holder but
 * bind with the stored currency code. setSelectedCurrency changes that code without redrawing, so
 * callers must request a redraw afterwards. Title rows report question-button taps through
 * InfoEvents.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioBottomShadowViewItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioBottomShadowViewItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioCostChangeItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioInfoItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTitleItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTitleItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTotalItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTotalItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTwoValueInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTwoValueInfoItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh.PortfolioBottomShadowViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh.PortfolioCostChangeViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh.PortfolioEmptyViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh.PortfolioInfoViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh.PortfolioTitleViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh.PortfolioTotalViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh.PortfolioTwoValueViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioPlaceholderViewHolder;
import ru.ralvoza.space.ui.recyclerview.typableadapter.BaseTypableRecyclerView;
import ru.ralvoza.space.ui.recyclerview.typableadapter.model.BaseViewItem;

import timber.log.Timber;

public class PortfolioAdditionalInfoAdapter extends BaseTypableRecyclerView<ViewType> {

    /**
     * Passed to every currency-aware bind; it is null if no caller has set one.
     */
    private String selectedCurrency;

    /**
     * Optional; taps are dropped while it is null.
     */
    private InfoEvents infoEvents;

    public PortfolioAdditionalInfoAdapter(List<ViewItem> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewType viewType) {
        switch (viewType) {
            case TITLE:
            case TITLE_IN_CURRENCY:
                return PortfolioTitleViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_portfolio_title, parent, false));
            case INFO:
            case INFO_IN_CURRENCY:
                return PortfolioInfoViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_portfolio_info, parent, false));
            case TOTAL:
            case TOTAL_IN_CURRENCY:
                return PortfolioTotalViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_portfolio_total, parent, false));
            case TWO_VALUE_INFO:
            case TWO_VALUE_INFO_IN_CURRENCY:
                return PortfolioTwoValueViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_two_value, parent, false));
            case BOTTOM_SHADOW:
            case BOTTOM_SHADOW_IN_CURRENCY:
                return PortfolioBottomShadowViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_portfolio_blank, parent, false));
            case COST_CHANGE:
                return PortfolioCostChangeViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_portfolio_cost, parent, false));
            // A spacer is a bare View made in code rather than inflated; bind calls setEmptySize
            // on its holder.
            case EMPTY:
                return PortfolioEmptyViewHolder.newInstance(new View(parent.getContext()));
            case PLACEHOLDER:
                return PortfolioPlaceholderViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_portfolio_details_place_holder, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType type, int position) {
        switch (type) {
            case TITLE:
                PortfolioTitleItem titleItem = (PortfolioTitleItem) getItems().get(position);
                PortfolioTitleViewHolder titleViewHolder = (PortfolioTitleViewHolder) holder;
                titleViewHolder.bind(titleItem);
                // A recycled holder gets a fresh listener on each bind, replacing the old one. The
                // lambda captures this row, so the id sent belongs to the row now shown.
                titleViewHolder.getQuestionButton().setOnClickListener(v -> {
                    // Read at tap time, so a callback set after binding still receives taps.
                    if (infoEvents != null) {
                        infoEvents.onQuestionButtonClick(titleItem.getQuestionButtonId());
                    }
                });
                break;
            case TITLE_IN_CURRENCY:
                PortfolioTitleItemInCurrency titleInCurrencyItem = (PortfolioTitleItemInCurrency) getItems().get(position);
                PortfolioTitleViewHolder titleInCurrencyViewHolder = (PortfolioTitleViewHolder) holder;
                titleInCurrencyViewHolder.bind(titleInCurrencyItem, selectedCurrency);
                titleInCurrencyViewHolder.getQuestionButton().setOnClickListener(v -> {
                    if (infoEvents != null) {
                        infoEvents.onQuestionButtonClick(titleInCurrencyItem.getQuestionButtonId());
                    }
                });
                break;
            case INFO:
                PortfolioInfoItem infoItem = (PortfolioInfoItem) getItems().get(position);
                PortfolioInfoViewHolder infoViewHolder = (PortfolioInfoViewHolder) holder;
                infoViewHolder.bind(infoItem);
                break;
            case INFO_IN_CURRENCY:
                PortfolioInfoItemInCurrency infoInCurrencyItem = (PortfolioInfoItemInCurrency) getItems().get(position);
                PortfolioInfoViewHolder infoInCurrencyViewHolder = (PortfolioInfoViewHolder) holder;
                infoInCurrencyViewHolder.bind(infoInCurrencyItem, selectedCurrency);
                break;
            case TOTAL:
                PortfolioTotalItem totalItem = (PortfolioTotalItem) getItems().get(position);
                PortfolioTotalViewHolder totalViewHolder = (PortfolioTotalViewHolder) holder;
                totalViewHolder.bind(totalItem);
                break;
            case TOTAL_IN_CURRENCY:
                PortfolioTotalItemInCurrency totalInCurrencyItem = (PortfolioTotalItemInCurrency) getItems().get(position);
                PortfolioTotalViewHolder totalInCurrencyViewHolder = (PortfolioTotalViewHolder) holder;
                totalInCurrencyViewHolder.bind(totalInCurrencyItem, selectedCurrency);
                break;
            case TWO_VALUE_INFO:
                PortfolioTwoValueInfoItem twoValueInfoItem = (PortfolioTwoValueInfoItem) getItems().get(position);
                PortfolioTwoValueViewHolder twoValueViewHolder = (PortfolioTwoValueViewHolder) holder;
                twoValueViewHolder.bind(twoValueInfoItem);
                break;
            case TWO_VALUE_INFO_IN_CURRENCY:
                PortfolioTwoValueInfoItemInCurrency twoValueInfoInCurrencyItem = (PortfolioTwoValueInfoItemInCurrency) getItems().get(position);
                PortfolioTwoValueViewHolder twoValueInfoInCurrencyViewHolder = (PortfolioTwoValueViewHolder) holder;
                twoValueInfoInCurrencyViewHolder.bind(twoValueInfoInCurrencyItem, selectedCurrency);
                break;
            case BOTTOM_SHADOW:
                PortfolioBottomShadowViewItem bottomShadowItem = (PortfolioBottomShadowViewItem)
                        getItems().get(position);
                PortfolioBottomShadowViewHolder bottomShadowViewHolder = (PortfolioBottomShadowViewHolder) holder;
                bottomShadowViewHolder.bind(bottomShadowItem);
                break;
            case BOTTOM_SHADOW_IN_CURRENCY:
                PortfolioBottomShadowViewItemInCurrency bottomShadowInCurrencyItem = (PortfolioBottomShadowViewItemInCurrency)
                        getItems().get(position);
                PortfolioBottomShadowViewHolder bottomShadowInCurrencyViewHolder = (PortfolioBottomShadowViewHolder) holder;
                bottomShadowInCurrencyViewHolder.bind(bottomShadowInCurrencyItem, selectedCurrency);
                break;
            case COST_CHANGE:
                PortfolioCostChangeItem costChangeItem = (PortfolioCostChangeItem) getItems().get(position);
                PortfolioCostChangeViewHolder costChangeViewHolder = (PortfolioCostChangeViewHolder) holder;
                // Cost-change rows have no plain twin and always bind with the currency.
                costChangeViewHolder.bind(costChangeItem, selectedCurrency);
                break;
            case EMPTY:
                PortfolioEmptyViewHolder emptyViewHolder = (PortfolioEmptyViewHolder) holder;
                // Every spacer gets 16 here, whatever size its item was built with.
                emptyViewHolder.setEmptySize(16);
                break;
        }
    }

    @Override
    protected Class<ViewType> getTypesEnumClass() {
        return ViewType.class;
    }

    @Override
    protected List<BaseViewItem<ViewType>> initList(List<? extends BaseViewItem<ViewType>> items) {
        return new ArrayList<>(items);
    }

    public void setSelectedCurrency(String selectedCurrency) {
        // Only stores and logs the code. Nothing redraws until the caller notifies the adapter, as
        // the fragment does after each call.
        Timber.d("setSelectedCurrency(%s)", selectedCurrency);
        this.selectedCurrency = selectedCurrency;
    }

    public void setInfoEvents(InfoEvents infoEvents) {
        this.infoEvents = infoEvents;
    }

    /**
     * Callback for title rows' question buttons; receives the row's question-button id.
     */
    public interface InfoEvents {
        void onQuestionButtonClick(String id);
    }
}

/*
 * Drives the extended portfolio list with a grouped, typed RecyclerView adapter that shows a flat
 * item list as group headers, titles, product rows, money rows and placeholders. The view-type
 * enum picks each holder's creation path, and each type goes to its own static binder. Binding
 * casts the item at the position to the matching item class and hands drawing to that binder. The
 * selected currency and the event listener are shared state set from outside and read only at bind
 * time, so a change reaches only rows bound after it unless the list is redrawn.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders.PortfolioGroupBinder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders.PortfolioMoneyViewViewBinder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders.PortfolioProductBinder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders.PortfolioTitleBinder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.BasePortfolioViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.ExtendedPortfolioViewTypes;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioGroupViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioMoneyViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioProductViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioTitleViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioGroupViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioItemViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioMoneyViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioPlaceholderViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioTitleViewHolder;
import ru.ralvoza.space.ui.recyclerview.typableadapter.BaseTypableGroupAdapter;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.animation.AnimationUtils;

import timber.log.Timber;

//TODO ЕСТЬ ЛИ СМЫСЛ МЕНЯТЬ НА DiffUtil
public class ExtendedPortfolioGroupedAdapter extends BaseTypableGroupAdapter<ExtendedPortfolioViewTypes> {

    //TODO УБРАТЬ
    @Override
    public List<BasePortfolioViewItem> getItems() {
        // The double cast through a raw List narrows the base adapter's items without a check; it
        // holds only while every stored item is a BasePortfolioViewItem, and any other item fails
        // later where it is read.
        return (List<BasePortfolioViewItem>) (List) super.getItems();
    }

    /**
     * Built once with a null parent and the application context and never attached to the list;
     * product binding gets it as a third argument next to the real holder.
     */
    private PortfolioItemViewHolder measuredPortfolioItemViewHolder;
    /**
     * Stays null until setSelectedCurrency is called; the money binder calls equals on it, so it
     * must be set before any money row is bound.
     */
    private String selectedCurrency;
    /**
     * May be null; the money binder then adds no click listener, and the other binders get the
     * null unchanged.
     */
    private ExtendedPortfolioListEvents events;


    public ExtendedPortfolioGroupedAdapter(List<BasePortfolioViewItem> items) {
        super(items);
        // Runs in the constructor, so the reference holder exists before the first bind.
        initPreMeasuredViews();
    }

    // Pre-measured product holder used as a width reference when binding product items
    private void initPreMeasuredViews() {
        Context context = AtonApplication.getApp();
        measuredPortfolioItemViewHolder = PortfolioProductBinder.getViewHolder(null, context);
        Point size = Utils.getDisplaySize(context);
        // Width is forced to the full display width with EXACTLY, and height is left UNSPECIFIED
        // so the row takes its content height. The view is measured but never laid out.
        measuredPortfolioItemViewHolder.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected Class<ExtendedPortfolioViewTypes> getTypesEnumClass() {
        return ExtendedPortfolioViewTypes.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, ExtendedPortfolioViewTypes type) {
        Context context = parent.getContext();
        switch (type) {
            case GROUP:
                PortfolioGroupViewHolder groupHolder = PortfolioGroupBinder.getViewHolder(parent, context);
                // toggleGroup comes from the base group adapter; a header click flips the
                // expansion state that onBindViewHolder later reads through isGroupExpanded.
                groupHolder.setOnGroupClickListener(this::toggleGroup);
                return groupHolder;

            case TITLE_VIEW:
                return PortfolioTitleBinder.getViewHolder(parent, context);

            case PORTFOLIO_ITEM:
                return PortfolioProductBinder.getViewHolder(parent, context);

            case MONEY_ITEM:
                return PortfolioMoneyViewViewBinder.getViewHolder(parent, context);

            case PLACEHOLDER:
                View placeholderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_portfolio_extended_placeholder, parent, false);
                PortfolioPlaceholderViewHolder placeholderHolder = new PortfolioPlaceholderViewHolder(placeholderView);
                // The placeholder is created hidden, and each bind below fades it in.
                placeholderHolder.itemView.setVisibility(View.INVISIBLE);
                return placeholderHolder;
        }

        // Any type without a case above yields a null holder.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ExtendedPortfolioViewTypes type, int position) {

        switch (type) {

            case GROUP:
                // The position indexes getItems directly, so each cast holds only if the type
                // reported for that position matches the item's class.
                PortfolioGroupViewItem groupItem = (PortfolioGroupViewItem) getItems().get(position);
                Timber.d("drawPortfolioGroup2 position %s title %s ", position, groupItem.getTitle());
                // The expansion state is read fresh at each bind, so a header shows the current
                // toggle state even after it is recycled.
                PortfolioGroupBinder.drawPortfolioGroup(((PortfolioGroupViewHolder) holder), groupItem, isGroupExpanded(position), selectedCurrency);
                break;

            case PORTFOLIO_ITEM:
                PortfolioProductViewItem portfolioProductViewItem = (PortfolioProductViewItem) getItems().get(position);
                PortfolioProductBinder.drawPortfolioInfo((PortfolioItemViewHolder) holder, portfolioProductViewItem, measuredPortfolioItemViewHolder,
                        selectedCurrency, events);
                break;

            case MONEY_ITEM:
                PortfolioMoneyViewItem portfolioMoneyViewItem = (PortfolioMoneyViewItem) getItems().get(position);
                PortfolioMoneyViewViewBinder.drawPortfolioMoney(((PortfolioMoneyViewHolder) holder), portfolioMoneyViewItem, selectedCurrency, events);
                break;

            case TITLE_VIEW:
                PortfolioTitleViewItem titleViewItem = (PortfolioTitleViewItem) getItems().get(position);
                PortfolioTitleBinder.drawPortfolioTitle(((PortfolioTitleViewHolder) holder), titleViewItem, selectedCurrency, events);
                break;

            case PLACEHOLDER:
                // The view is hidden again before the animation starts, so a recycled placeholder
                // replays its fade-in from hidden every time it is bound.
                holder.itemView.setVisibility(View.INVISIBLE);
                AnimationUtils.setVisibleWithAnimate(holder.itemView, 0, 500);
                break;
        }
    }

    /**
     * Nothing is notified; rows already on screen keep the old currency until the caller asks the
     * list to redraw.
     */
    public void setSelectedCurrency(String selectedCurrency) {
        Timber.d("setSelectedCurrency(%s)", selectedCurrency);
        this.selectedCurrency = selectedCurrency;
    }

    public void setEvents(ExtendedPortfolioListEvents events) {
        this.events = events;
    }

}

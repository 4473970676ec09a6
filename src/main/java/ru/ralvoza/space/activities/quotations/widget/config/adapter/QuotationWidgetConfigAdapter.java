/*
 * A RecyclerView adapter that shows one flat list of mixed rows (quotation, section title,
 * spacer), using each row model's ItemTypes both to pick the view type and to pick how it is
 * bound. Quotation rows get an action button: a trash icon when the quotation is already in the
 * widget, otherwise a plus icon that is dimmed when the events listener says no more can be added.
 * Button clicks go to QuotationWidgetConfigEvents by quotation key. To refresh one row cheaply,
 * callers first call updateItemState and then notify its returned position with a
 * WhatChangeNotify[] payload, which redraws only that button.
 */
package ru.ralvoza.space.activities.quotations.widget.config.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter.vh.TitleItemViewHolder;
import ru.ralvoza.space.activities.quotations.widget.config.adapter.viewholders.QuotationItemViewHolder;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.BaseViewItem;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.EmptyView;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.ItemTypes;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.QuotationViewItem;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.TitleViewItem;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.ViewUtils;

public class QuotationWidgetConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The adapter keeps its own list: the constructor and setItems copy the given elements into
     * it, so later changes to the caller's list are not seen, but the element objects are shared.
     */
    private List<BaseViewItem> items = new ArrayList<>();

    /**
     * May stay null; drawRightButton then treats adding as allowed, and clicks do nothing.
     */
    private QuotationWidgetConfigEvents events;

    public QuotationWidgetConfigAdapter(final Context context, List<BaseViewItem> viewItems) {
        this.items.addAll(viewItems);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        BaseViewItem item = items.get(position);
        // The view type is the enum ordinal, and getViewType turns it back through values(), so
        // the two must stay in step.
        return item.getTypes().ordinal();
    }

    private ItemTypes getViewType(int viewType) {
        return ItemTypes.values()[viewType];
    }

    private ItemTypes getViewTypeByPosition(int position) {
        BaseViewItem item = items.get(position);
        return item.getTypes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemTypes itemTypes = getViewType(viewType);
        switch (itemTypes) {
            case EMPTY_VIEW:
                // The spacer is a bare View; its size is applied only when it is bound, in
                // drawEmpty.
                return EmptySpaceItemViewHolder.newInstance(new View(context));
            case TITLE_ITEM:
                return TitleItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.quotation_widget_config_title_item, parent, false));
            case QUOTATION_ITEM:
                return QuotationItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.quotation_widget_config_list_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderInterface, int position) {
        final ItemTypes type = getViewTypeByPosition(position);
        switch (type) {
            case EMPTY_VIEW:
                drawEmpty((EmptySpaceItemViewHolder) holderInterface, (EmptyView) items.get(position));
                break;
            case QUOTATION_ITEM:
                drawQuotationItem((QuotationItemViewHolder) holderInterface, (QuotationViewItem) items.get(position));
                break;
            case TITLE_ITEM:
                drawTitle((TitleItemViewHolder) holderInterface, (TitleViewItem) items.get(position));
                break;
        }
    }

    private void drawEmpty(EmptySpaceItemViewHolder holder, EmptyView emptyView) {
        holder.setEmptySize(emptyView.getSize());
    }

    private void drawQuotationItem(QuotationItemViewHolder holder, final QuotationViewItem quotationViewItem) {
        holder.getLabelQuotationTitle().setText(quotationViewItem.getTitle());
        holder.getLabelQuotationTicker().setText(quotationViewItem.getTicker());
        holder.getLabelQuotationType().setText(quotationViewItem.getQuotationType() == QuotationType.EQUITY ? R.string.equity_type : R.string.bond_type);
        holder.getLabelQuotationSubtitle().setText(quotationViewItem.getStock());
        holder.getTimeIcon().setImageResource(quotationViewItem.getTimeIcon());
        drawRightButton(holder, quotationViewItem);
    }

    private void drawRightButton(QuotationItemViewHolder holder, final QuotationViewItem quotationViewItem) {
        // Worked through: if canAddMore() returns false, a row not in the widget shows the plus
        // tinted with black_40 and its click is ignored, while a row in the widget still shows the
        // trash icon and can be removed.
        boolean canAdd = events==null || events.canAddMore();
        if (quotationViewItem.isInWidget()) {
            holder.getButtonAction().setImageResource(R.drawable.icon_trash);
        } else {
            Drawable plus = context.getResources().getDrawable(R.drawable.icon_green_plus);
            if (!canAdd){
                plus = ViewUtils.setDrawableColor(plus, context.getResources().getColor(R.color.black_40), PorterDuff.Mode.MULTIPLY);
            }
            holder.getButtonAction().setImageDrawable(plus);
        }
        // The add permission is captured at bind time, so if the limit changes, rows must be
        // rebound (for example with the RIGHT_BUTTON payload) before the button reflects it.
        final boolean finalCanAdd = canAdd;
        holder.getButtonAction().setOnClickListener(view -> {
            if (events == null) {
                return;
            }
            // isInWidget is read when the click happens, from the same object that updateItemState
            // changes in place.
            if (quotationViewItem.isInWidget()) {
                events.onRemoveClick(quotationViewItem.getKey());
            } else if (finalCanAdd) {
                events.onAddClick(quotationViewItem.getKey(), quotationViewItem.getQuotationType());
            }
        });
    }

    private void drawTitle(TitleItemViewHolder holder, TitleViewItem titleViewItem) {
        holder.getTitleView().setText(titleViewItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEvents(QuotationWidgetConfigEvents events){
        this.events = events;
    }

    public void setItems(List<BaseViewItem> viewItems){
        // No notify call is made here; the caller must refresh the list after replacing it.
        items.clear();
        items.addAll(viewItems);
    }

    /**
     * Finds the first QuotationViewItem whose key equals change's key and copies only the
     * in-widget flag. It returns that index, for example 3, or -1 when none matches, and it does
     * not notify, so the caller uses the index to request the partial rebind.
     */
    public int updateItemState(QuotationViewItem change){
        int itemPossition = CollectionUtils.findItemIndexBy(items, item -> item instanceof QuotationViewItem && ((QuotationViewItem)item).getKey().equals(change.getKey()));
        if (itemPossition > -1){
            QuotationViewItem item = (QuotationViewItem) items.get(itemPossition);
            item.setInWidget(change.isInWidget());
        }
        return itemPossition;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List<Object> payloads) {
        // With no payload, super performs a full bind through the two-argument onBindViewHolder.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ItemTypes type = getViewTypeByPosition(position);
            // Only the first payload is checked, and only an exact WhatChangeNotify[] array
            // triggers a partial redraw; any other payload leaves the holder as it is.
            if (payloads.get(0).getClass().equals(BaseViewItem.WhatChangeNotify[].class)) {
                processItemPartialChange(holder, position, type, Arrays.asList((BaseViewItem.WhatChangeNotify[]) payloads.get(0)));
            }
        }
    }

    /**
     * Only a quotation row whose list includes RIGHT_BUTTON is redrawn, and only its action
     * button; every other case does nothing.
     */
    protected void processItemPartialChange(final RecyclerView.ViewHolder viewHolder, final int position, final ItemTypes types, final List<BaseViewItem.WhatChangeNotify> notifyList) {
        BaseViewItem whatChanged = items.get(position);
        switch (types) {
            case QUOTATION_ITEM:
                if (notifyList.contains(BaseViewItem.WhatChangeNotify.RIGHT_BUTTON)) {
                    final QuotationViewItem quotationViewItem = (QuotationViewItem) whatChanged;
                    drawRightButton((QuotationItemViewHolder)viewHolder, quotationViewItem);
                }
            default:
                break;
        }
    }
}

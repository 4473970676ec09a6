/*
 * Extends the showcase list adapter with four detail row kinds (title, text, label/value pair and
 * buy button) and passes every other view type to the parent. onCreateViewHolder inflates a holder
 * for each type, and bindItemToViewHolder fills it from the item at the same position. A
 * buy-button tap forwards the bound item's product id to the listener set through
 * setDetailsListEvents.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.showcase.detatils.adapter.vh.ShowcaseDetailsBuyButtonViewHolder;
import ru.ralvoza.space.activities.showcase.detatils.adapter.vh.ShowcaseDetailsListItemViewHolder;
import ru.ralvoza.space.activities.showcase.detatils.adapter.vh.ShowcaseDetailsTextViewHolder;
import ru.ralvoza.space.activities.showcase.detatils.adapter.vh.ShowcaseDetailsTitleViewHolder;
import ru.ralvoza.space.activities.showcase.list.adapter.ShowcaseRecyclerAdapter;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseDetailsBuyButtonViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseDetailsListItemViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseDetailsTextViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseDetailsTitleViewItem;

public class ShowcaseDetailRecyclerAdapter extends ShowcaseRecyclerAdapter {

    /**
     * Receiver for buy-button taps; it may stay null, in which case taps do nothing. It is read at
     * tap time, not at bind time.
     */
    private IShowcaseDetailsListEvents detailsListEvents;

    public ShowcaseDetailRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        RecyclerView.ViewHolder holder;

        // The int view type is used as an ordinal of ViewType, so it must lie in
        // 0..values().length-1; for example, 2 maps to the third constant. A value outside that
        // range throws ArrayIndexOutOfBoundsException.
        ViewType type = ViewType.values()[viewType];
        switch (type) {
            case SHOWCASE_ITEM_TITLE:
                holder = new ShowcaseDetailsTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_showcase_title, parent, false));
                break;
            case SHOWCASE_ITEM_TEXT:
                holder = new ShowcaseDetailsTextViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_showcase_text, parent, false));
                break;
            case SHOWCASE_ITEM_LIST_ITEM:
                holder = new ShowcaseDetailsListItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_showcase_list_item, parent, false));
                break;
            case SHOWCASE_BUY_BUTTON:
                holder = new ShowcaseDetailsBuyButtonViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_showcase_buy_button, parent, false));
                break;
            // Types not handled here fall through to the parent adapter, which creates their
            // holders.
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    /**
     * Picks the draw method by the row's ViewType. The holder cast holds because
     * onCreateViewHolder built that holder class for the same type. The item cast needs getItems()
     * to hold the matching view item class at that position; otherwise a ClassCastException
     * follows.
     */
    @Override
    protected void bindItemToViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        ViewType type = ViewType.values()[itemViewType];
        switch (type) {
            case SHOWCASE_ITEM_TITLE:
                drawItemTitle((ShowcaseDetailsTitleViewItem) getItems().get(position), (ShowcaseDetailsTitleViewHolder) holder);
                break;
            case SHOWCASE_ITEM_TEXT:
                drawItemText((ShowcaseDetailsTextViewItem) getItems().get(position), (ShowcaseDetailsTextViewHolder) holder);
                break;
            case SHOWCASE_ITEM_LIST_ITEM:
                drawListIdem((ShowcaseDetailsListItemViewItem) getItems().get(position), (ShowcaseDetailsListItemViewHolder) holder);
                break;
            case SHOWCASE_BUY_BUTTON:
                drawBuyButton((ShowcaseDetailsBuyButtonViewItem) getItems().get(position), (ShowcaseDetailsBuyButtonViewHolder) holder);
                break;
            default:
                super.bindItemToViewHolder(holder, position);
                break;
        }
    }

    private void drawListIdem(ShowcaseDetailsListItemViewItem item, ShowcaseDetailsListItemViewHolder holder) {
        holder.getLabelTitle().setText(item.getTitle());
        holder.getLabelValue().setText(item.getValue());
    }

    private void drawItemText(ShowcaseDetailsTextViewItem item, ShowcaseDetailsTextViewHolder holder) {
        holder.getLabelText().setText(item.getValue());
    }

    private void drawItemTitle(ShowcaseDetailsTitleViewItem item, ShowcaseDetailsTitleViewHolder holder) {
        holder.getLabelTitle().setText(item.getTitle());
        // Without an underline the view is GONE rather than INVISIBLE, so it takes no space in the
        // row.
        holder.getLabelUnderline().setVisibility(item.getUnderline() ? View.VISIBLE : View.GONE);
    }

    private void drawBuyButton(ShowcaseDetailsBuyButtonViewItem item, ShowcaseDetailsBuyButtonViewHolder holder) {
        holder.getButtonText().setText(item.getButtonTitle());
        holder.getLabelTitle().setText(item.getTitle());
        holder.getLabelSubtitle().setText(item.getSubTitle());

        // Each bind replaces the listener on a recycled holder, so a tap reports the product id of
        // the item bound last, not an earlier one.
        holder.getButtonView().setOnClickListener(view -> {
            if (detailsListEvents != null) {
                detailsListEvents.buyButtonClick(item.getProductId());
            }
        });
    }

    /**
     * This can be called before or after rows are bound, because each tap looks up this field.
     * Passing null turns taps off.
     */
    public void setDetailsListEvents(IShowcaseDetailsListEvents detailsListEvents) {
        this.detailsListEvents = detailsListEvents;
    }
}

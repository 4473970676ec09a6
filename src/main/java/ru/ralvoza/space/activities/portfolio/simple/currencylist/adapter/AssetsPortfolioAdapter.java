/*
 * Renders a list of view items as RecyclerView rows. Each PortfolioViewItem becomes a currency
 * card with a title, balance, currency background and optional all-time profit, and any other item
 * becomes the logout button. getItemViewType decides the row type with instanceof, and both
 * onCreateViewHolder and onBindViewHolder switch on that type. Clicks go to the AssetItemEvents
 * set through setEvents. Items are copied into an internal list in the constructor and in
 * setItems, and callers must notify changes themselves.
 */
package ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter.vh.AssetItemViewHolder;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter.vh.ButtonLogoutItemViewHolder;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.AssetViewUtils;
import ru.ralvoza.space.activities.portfolio.simple.service.model.BaseViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;

/*
 * Adapter for 2 types of items:
 * - item with portfolio currency
 * - item-button for logout portfolio
 */
public class AssetsPortfolioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter's own copy; later changes to the caller's list do not reach it.
     */
    private List<BaseViewItem> items = new ArrayList<>();
    private AssetItemEvents events;

    /**
     * Row type codes returned by getItemViewType.
     */
    private static final int PORTFOLIO_CURRENCY_ITEM = 1;
    private static final int PORTFOLIO_LOGOUT_ITEM = 2;

    public AssetsPortfolioAdapter(Context context, List<BaseViewItem> _items) {
        items.addAll(_items);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a PortfolioViewItem, not just LogoutButtonViewItem, gets the logout
        // row type.
        if (items.get(position) instanceof PortfolioViewItem)
            return PORTFOLIO_CURRENCY_ITEM;
        else return PORTFOLIO_LOGOUT_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case PORTFOLIO_CURRENCY_ITEM :
                return AssetItemViewHolder.getInstance(LayoutInflater.from(context).inflate(R.layout.portfolio_item_layout, viewGroup, false));

            case PORTFOLIO_LOGOUT_ITEM:
                View v = LayoutInflater.from(context).inflate(R.layout.portfolio_logout_button, viewGroup, false);
                return new ButtonLogoutItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputes the type from the item at this position, so the cast below matches the holder
        // created for that type.
        switch (getItemViewType(position)){
            case PORTFOLIO_CURRENCY_ITEM :
                drawPortfolioItem((AssetItemViewHolder) viewHolder, position);
                break;
            case PORTFOLIO_LOGOUT_ITEM :
                drawNextItem(viewHolder);
                break;
        }
    }

    private void drawNextItem(final RecyclerView.ViewHolder holder){
        // A listener is set only when events exist.
        if (events != null) {
            holder.itemView.setOnClickListener(view -> events.onLogoutClick());
        }
    }

    // assign data to Currency view components (icon + texts + balance + profit)
    private void drawPortfolioItem(AssetItemViewHolder holder, int position) {
        // The cast holds because this method is reached only for PORTFOLIO_CURRENCY_ITEM rows.
        PortfolioViewItem viewItem = (PortfolioViewItem) items.get(position);

        // top margin only for the first item
        float dpTopMarginForSmallPictures = 0;
        // Example: row 0 gets a 20dp top and 20dp bottom margin; every later row gets 0dp top and
        // 20dp bottom, so rows stay 20dp apart.
        if (position == 0) dpTopMarginForSmallPictures = 20;

        // Margins are set again on each bind because holders are reused for different positions.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getRootView().getLayoutParams();
        params.setMargins(0, (int) Utils.convertDpToPixel(dpTopMarginForSmallPictures, context), 0, (int) Utils.convertDpToPixel(20, context)); //substitute parameters for left, top, right, bottom

        // draw balance
        holder.getProductName().setText(context.getString(R.string.assets_in_currency, viewItem.prepositionName).toUpperCase());
        holder.getProductAmount().setText(Formatter.format6(viewItem.sum, viewItem.currencySymbol, true, false, false, true));

        // draw currency icon (as background of view) depending on currency code
        holder.getBackgroundView().setImageResource(PortfolioServiceManager.getCurrentSimpleService().getBackgroundResByCode(context, viewItem.currencyCode));

        // draw profit section
        if (viewItem.profit != null) {
            holder.getProfitSum().setVisibility(View.VISIBLE);
            // The text is the profit value, a space, then the all-time-profit label.
            holder.getProfitSum().setText(TextUtils.concat(
                    AssetViewUtils.getProfitValue(viewItem.profit, viewItem.currencySymbol, true, context),
                    " ",
                    context.getString(R.string.currency_all_time_profit)
            ).toString());

        } else {
            // to keep position and margin of balance view
            holder.getProfitSum().setVisibility(View.INVISIBLE);
        }

        // add handling to click event
        if (events != null) {
            // The lambda captures this row's item, so a tap reports the item that was bound last.
            holder.getClickView().setOnClickListener(view -> events.onClick(viewItem));
        } else {
            // Clearing matters because holders are recycled; without it a row could keep the
            // listener for a previous item.
            holder.getClickView().setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BaseViewItem> _items) {
        // Replaces the contents in place and does not notify the RecyclerView.
        items.clear();
        items.addAll(_items);
    }

    public void setEvents(AssetItemEvents assetItemEvents){
        // Affects rows bound after this call; rows already bound keep their listeners until they
        // are bound again.
        this.events = assetItemEvents;
    }
}

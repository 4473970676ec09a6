/*
 * Shows portfolio rows in a RecyclerView: asset rows, a next-currency row and a logout row.
 * getItemViewType picks the row type from each item's class, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills the row and installs click listeners that forward to the
 * PortfolioDetailsEvents set on the adapter. Items live in the adapter's own list, which is filled
 * by the constructor and by setItems.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter.vh.ButtonLogoutItemViewHolder;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.model.PortfolioDetailsItem;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.vh.PortfolioDetailsRecyclerItemViewHolder;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.vh.PortfolioNextPageItemViewHolder;
import ru.ralvoza.space.activities.portfolio.simple.service.model.BaseViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.LogoutButtonViewItem;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class PortfolioDetailsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list: the constructor and setItems copy elements into it, so later changes
     * to the caller's list do not reach it.
     */
    private List<BaseViewItem> items = new ArrayList<>();
    private final Context context;

    private PortfolioDetailsEvents portfolioDetailsEvents;


    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int PORTFOLIO_TOOL_ITEM = 1;
    private static final int PORTFOLIO_NEXT_PAGE_ITEM = 2;
    private static final int PORTFOLIO_LOGOUT_ITEM = 3;

    public PortfolioDetailsAdapter(Context context, List<BaseViewItem> portfolio) {
        this.items.addAll(portfolio);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is neither a PortfolioDetailsItem nor a LogoutButtonViewItem is shown as
        // the next-page row.
        if (items.get(position) instanceof PortfolioDetailsItem) {
            return PORTFOLIO_TOOL_ITEM;
        }
        if (items.get(position) instanceof LogoutButtonViewItem) {
            return PORTFOLIO_LOGOUT_ITEM;
        }
        return PORTFOLIO_NEXT_PAGE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a viewType that getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case PORTFOLIO_TOOL_ITEM:
                holder = PortfolioDetailsRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.adapter_portfolio_tool_item, parent, false));
                break;
            case PORTFOLIO_NEXT_PAGE_ITEM:
                PortfolioNextPageItemViewHolder vh = PortfolioNextPageItemViewHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.holder_next_page, parent, false));
                // The label never changes, so it is set once when the holder is created instead of
                // on each bind.
                vh.getLabelNextPublication().setText(R.string.next_currency);
                holder = vh;
                break;
            case PORTFOLIO_LOGOUT_ITEM:
                //logoutButton
                View logoutButton = LayoutInflater.from(context).inflate(R.layout.portfolio_logout_button, parent, false);
                holder = new ButtonLogoutItemViewHolder(logoutButton);
                break;
        }
        return holder;
    }

    /**
     * Replaces the contents in place without notifying observers, so the caller has to trigger the
     * RecyclerView refresh.
     */
    public void setItems(List<BaseViewItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case PORTFOLIO_TOOL_ITEM:
                bindAsset((PortfolioDetailsRecyclerItemViewHolder) holder, (PortfolioDetailsItem) items.get(position));
                break;
            case PORTFOLIO_NEXT_PAGE_ITEM:
                // Whether a listener is installed depends on the events object at bind time, while
                // the lambda reads the field again when clicked. The next-page row clears its
                // listener when there is no events object, so a recycled holder keeps no old one.
                if (portfolioDetailsEvents != null) {
                    holder.itemView.setOnClickListener(v -> portfolioDetailsEvents.onNextPageClick());
                } else {
                    holder.itemView.setOnClickListener(null);
                }
                break;
            case PORTFOLIO_LOGOUT_ITEM:
                if (portfolioDetailsEvents != null) {
                    holder.itemView.setOnClickListener(v -> portfolioDetailsEvents.onLogoutClick());
                }
                break;
        }
    }

    private void bindAsset(PortfolioDetailsRecyclerItemViewHolder holder, PortfolioDetailsItem item) {
        holder.getLabelToolName().setText(item.assetName);
        holder.getLabelToolShortName().setText(item.assetCode);
        holder.getLabelToolAmount().setText(item.toolAmount);
        holder.getLabelProfitSum().setText(item.profitSum);
        holder.getLabelProfitPercent().setText(item.profitPercent);

        // Both branches set visibility because holders are recycled, and a row may earlier have
        // shown a repo section.
        if (item.isRepoVisible) {
            holder.getRepoHolder().setVisibility(View.VISIBLE);
            holder.getRepoProgress().setVisibility(View.VISIBLE);
            holder.getLabelRepoMoney().setText(item.repoMoneySum);
            holder.getLabelOwnMoney().setText(item.ownMoneySum);
            holder.getRepoProgress().setProgress(item.repoPercent);
        } else {
            holder.getRepoHolder().setVisibility(View.GONE);
            holder.getRepoProgress().setVisibility(View.GONE);
        }

        if (portfolioDetailsEvents != null) {
            // Clicks go through SingleTapClickListener and report the item's assetId and
            // currencyCode.
            holder.getRootView().setOnClickListener(new SingleTapClickListener((v) -> {
                portfolioDetailsEvents.onAssetSelected(item.assetId, item.currencyCode);
            }));
        } else {
            holder.getRootView().setOnClickListener(null);
        }
    }


    /**
     * Rows bound while this was null have no click listener until they are bound again.
     */
    public void setPortfolioDetailsEvents(PortfolioDetailsEvents portfolioDetailsEvents) {
        this.portfolioDetailsEvents = portfolioDetailsEvents;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the host to receive asset, next-page and logout clicks.
     */
    public interface PortfolioDetailsEvents {
        void onAssetSelected(String assetId, String currencyCode);
        void onNextPageClick();
        void onLogoutClick();
    }
}

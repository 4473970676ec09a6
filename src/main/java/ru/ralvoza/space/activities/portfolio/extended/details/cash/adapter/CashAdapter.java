/*
 * Shows a cash details list in a RecyclerView, with one row layout per ViewType constant: the base
 * class dispatches on each item's type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the item at the position to the class that goes with that type. The
 * selected currency is state shared by every INFO row and is read at bind time. The setter does
 * not notify the adapter, so rows bound earlier keep the old currency until they are bound again.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.CashInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.CashTitleItem;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.ViewItem;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.vh.CashInfoViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.vh.CashTitleViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioPlaceholderViewHolder;
import ru.ralvoza.space.ui.recyclerview.typableadapter.BaseTypableRecyclerView;
import ru.ralvoza.space.ui.recyclerview.typableadapter.model.BaseViewItem;

import timber.log.Timber;

public class CashAdapter extends BaseTypableRecyclerView<ViewType> {

    private String selectedCurrency;

    public CashAdapter(List<ViewItem> items) {
        super(items);
    }

    @Override
    protected List<BaseViewItem<ViewType>> initList(List<? extends BaseViewItem<ViewType>> items) {
        // The caller's list is copied into a new ArrayList, so later adds or removes on the
        // caller's list do not change the adapter's rows.
        return new ArrayList<>(items);
    }

    @Override
    protected Class<ViewType> getTypesEnumClass() {
        return ViewType.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewType viewType) {
        // Every ViewType constant has a case below, so the holder is non-null for each type the
        // enum defines.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TITLE: {
                View itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_cash_assets_title_item, parent, false);
                holder = new CashTitleViewHolder(itemView);
                break;
            }
            case INFO: {
                View itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_cash_item, parent, false);
                // The INFO holder has to come from the factory, because only newInstance looks up
                // its child views; the plain constructor would leave them null.
                holder = CashInfoViewHolder.newInstance(itemView);
                break;
            }
            case PLACEHOLDER: {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_portfolio_extended_placeholder, parent, false);
                // The placeholder reuses the holder class from the main portfolio adapter.
                holder = new PortfolioPlaceholderViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType viewType, int position) {
        // PLACEHOLDER has no case here, so a placeholder row shows its layout as inflated. The
        // casts below hold only while each item's type matches its class.
        switch (viewType) {
            case TITLE: {
                CashTitleItem title = (CashTitleItem) getItems().get(position);
                CashTitleViewHolder titleHolder = (CashTitleViewHolder) holder;

                titleHolder.bind(title);
                break;
            }
            case INFO: {
                CashInfoItem info = (CashInfoItem) getItems().get(position);
                CashInfoViewHolder infoHolder = (CashInfoViewHolder) holder;

                // selectedCurrency stays null until setSelectedCurrency is called, and it is
                // passed on unchanged.
                infoHolder.bind(info, selectedCurrency);
                break;
            }
        }

    }

    public void setSelectedCurrency(String selectedCurrency) {
        Timber.d("setSelectedCurrency(%s)", selectedCurrency);
        this.selectedCurrency = selectedCurrency;
    }
}

/*
 * Shows a product's additional portfolio details as a vertical list. The presenter pushes
 * ready-made rows and a currency code in through the view interface, and the fragment feeds them
 * to one adapter that it keeps across view re-creation. Taps on a row's question button go back to
 * the presenter, which may answer by asking for a hint dialog.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.MessageHintDialog;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.PortfolioAdditionalInfoAdapter;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.ViewItem;

public class AdditionalInfoPortfolioFragment extends Fragment implements IAdditionalInfoPortfolioView {

    /**
     * Set by the presenter through setPresenter. The question-button callback dereferences it, so
     * it must be set before any row can be tapped.
     */
    private AdditionalInfoPortfolioPresenter presenter;

    private RecyclerView recyclerView;
    /**
     * Outlives the view: it is kept when the view is destroyed, so rows pushed earlier reappear
     * when a new view is made.
     */
    private PortfolioAdditionalInfoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_portfolio_additional_info, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_additional_info);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Rows may arrive before the view exists. In that case the adapter was already built and
        // only needs attaching here.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching the adapter and dropping the list reference lets the destroyed view
            // hierarchy go, while the adapter field stays.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(AdditionalInfoPortfolioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAdapterItems(List<ViewItem> items, String selectedCurrency) {
        // The first call builds the adapter with its currency and click callback, and attaches it
        // only if a view exists. Later calls swap the rows and redraw every row.
        if (adapter == null) {
            adapter = new PortfolioAdditionalInfoAdapter(items);
            adapter.setSelectedCurrency(selectedCurrency);
            adapter.setInfoEvents(initAdapterEvents());

            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.setItems(items);
            adapter.setSelectedCurrency(selectedCurrency);
            adapter.notifyDataSetChanged();
        }
    }

    private PortfolioAdditionalInfoAdapter.InfoEvents initAdapterEvents() {
        return new PortfolioAdditionalInfoAdapter.InfoEvents() {
            @Override
            public void onQuestionButtonClick(String questionButtonId) {
                presenter.prepareHintById(questionButtonId);
            }
        };
    }

    @Override
    public void setCurrency(String currency) {
        // Before any rows exist there is nothing to update. The presenter passes its stored
        // currency along with the next rows.
        if (adapter != null) {
            adapter.setSelectedCurrency(currency);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTextHintDialog(String hintText) {
        MessageHintDialog dialog = new MessageHintDialog(getActivity(), hintText);
        dialog.show();
    }
}

/*
 * Fragment that only shows the portfolio placeholder layout. It holds no state.
 */
package ru.ralvoza.space.activities.portfolio.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;

public class PortfolioPlaceholderFragment extends Fragment implements IPortfolioFragment {

    public static PortfolioPlaceholderFragment newInstance() {
        return new PortfolioPlaceholderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.item_portfolio_placholder, container, false);
    }
}

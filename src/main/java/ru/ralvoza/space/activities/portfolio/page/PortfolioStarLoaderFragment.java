/*
 * Fragment showing the portfolio loading screen. It inflates its layout, binds the holder frame,
 * and once the view exists puts a loader built by BaseViewFactory into that frame. The unbinder
 * kept from onCreateView is released in onDestroyView, which clears the bound field.
 */
package ru.ralvoza.space.activities.portfolio.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;

public class PortfolioStarLoaderFragment extends Fragment implements IPortfolioFragment {

    public static PortfolioStarLoaderFragment newInstance() {
        return new PortfolioStarLoaderFragment();
    }

    private Unbinder unbinder;

    @BindView(R.id.star_loader_placeholder)
    FrameLayout loaderHolder;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_portfolio_star_loader, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout layout = BaseViewFactory.createLoader(getActivity());
        // Index 0 puts the loader first among the holder's children, so inside the FrameLayout it
        // is drawn beneath any child already there.
        loaderHolder.addView(layout, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, loaderHolder stays null until the next onCreateView binds again.
        unbinder.unbind();
    }
}

// Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager), which the reachable registries do not serve.
// Written from the app's callers (AssetDetails* and PortfolioDetails*/PortfolioSwipeFragment), not from the library's source.
package com.asksira.loopingviewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of a looping pager holding one data item. initUI builds the view; once it exists the
 * current data is bound with bindData, and onViewFirstInit runs once per created view.
 */
public abstract class ViewPagerFragment<T> extends Fragment implements IUpdatableFragment<T> {
    private T currentData;
    private boolean viewInitialized;

    protected abstract View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Shows the data on the page's views; returns false when it could not. */
    protected abstract boolean bindData(T data);

    protected void onViewFirstInit() {
    }

    public T getCurrentData() {
        return currentData;
    }

    public void setCurrentData(T data) {
        currentData = data;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initUI(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (currentData != null) {
            bindData(currentData);
        }
        if (!viewInitialized) {
            viewInitialized = true;
            onViewFirstInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewInitialized = false;
    }

    /** Stores the new data and, if it differs and the view exists, binds it. */
    @Override
    public boolean update(T data) {
        boolean changed = currentData == null ? data != null : !currentData.equals(data);
        currentData = data;
        if (changed && getView() != null && data != null) {
            bindData(data);
        }
        return changed;
    }
}

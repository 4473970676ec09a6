// Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager), which the reachable registries do not serve.
// Written from the app's callers (AssetDetails* and PortfolioDetails*/PortfolioSwipeFragment), not from the library's source.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment adapter over itemList. When infinite and the list has more than one item, the pager
 * gets two extra pages: index 0 mirrors the last item and index size + 1 mirrors the first, so
 * real items sit at 1..size. Pages are tagged by FragmentPagerAdapter as
 * "android:switcher:<pagerId>:<index>".
 */
public abstract class LoopingFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    protected Context context;
    protected FragmentManager fragmentManager;
    protected List<T> itemList;
    protected boolean isInfinite;
    private static final String TAG_PREFIX = "android:switcher:";
    /** Id of the pager the pages were created in; part of every page tag. */
    private int containerId = -1;

    public LoopingFragmentPagerAdapter(Context context, FragmentManager fm, List<T> itemList, boolean isInfinite) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.itemList = itemList == null ? new ArrayList<T>() : itemList;
        this.isInfinite = isInfinite;
    }

    /** Puts the item at listPosition into the page (new or already created). */
    protected abstract void bindData(Fragment fragment, int listPosition);

    protected abstract Fragment getViewFragment(int listPosition);

    protected abstract CharSequence getRealTitle(int listPosition);

    public boolean isLooping() {
        return isInfinite && itemList.size() > 1;
    }

    public int getListCount() {
        return itemList.size();
    }

    public T getDataItem(int listPosition) {
        return itemList.get(listPosition);
    }

    /** Maps a pager index (fake pages included) to an index in itemList. */
    protected int getListPosition(int position) {
        if (!isLooping()) {
            return position;
        }
        if (position == 0) {
            return itemList.size() - 1;
        }
        if (position == itemList.size() + 1) {
            return 0;
        }
        return position - 1;
    }

    /** Replaces the items and rebinds the pages already created. */
    public void setItemList(List<T> itemList) {
        this.itemList = itemList == null ? new ArrayList<T>() : itemList;
        notifyDataSetChanged();
        for (Fragment fragment : fragmentManager.getFragments()) {
            String tag = fragment.getTag();
            if (tag == null || !tag.startsWith(TAG_PREFIX + containerId + ":")) {
                continue;
            }
            int position = Integer.parseInt(tag.substring(tag.lastIndexOf(':') + 1));
            if (position < getCount()) {
                bindData(fragment, getListPosition(position));
            }
        }
    }

    @Override
    public int getCount() {
        return isLooping() ? itemList.size() + 2 : itemList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return getViewFragment(getListPosition(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        containerId = container.getId();
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        bindData(fragment, getListPosition(position));
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getRealTitle(getListPosition(position));
    }
}

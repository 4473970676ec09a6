package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.IUpdatableFragment;
import com.asksira.loopingviewpager.LoopingFragmentPagerAdapter;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.simple.details.currency.IPortfolioDetailsPageCallback;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.PortfolioDetailsFragment;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;

/**
 * Looping fragment adapter creating one PortfolioDetailsFragment per currency. Pager indices
 * include the fake edge pages, and list positions do not.
 */
public class PortfolioDetailsPagerAdapter extends LoopingFragmentPagerAdapter<PortfolioViewItem> {

    private IPortfolioDetailsPageCallback callback;

    public PortfolioDetailsPagerAdapter(Context context, FragmentManager fm, List<PortfolioViewItem> dataList, boolean isInfinite) {
        super(context, fm, dataList, isInfinite);
    }



    @Override
    protected void bindData(Fragment f, int listPosition) {
        // Every page must implement IUpdatableFragment, or this cast throws.
        IUpdatableFragment detailsFragment = (IUpdatableFragment) f;
        // Pages whose view is not created yet are skipped here.
        if (f.getView() != null) {
            detailsFragment.update(itemList.get(listPosition));
        }
    }

    @Override
    protected Fragment getViewFragment(int listPosition) {
        PortfolioDetailsFragment f = PortfolioDetailsFragment.newInstance(itemList.get(listPosition).currencyCode);
        // The callback must be set before pages are created. Pages made earlier keep the value
        // they received.
        f.setCallback(callback);
        return f;
    }

    @Override
    protected CharSequence getRealTitle(int listPosition) {
        return itemList.get(listPosition).currencyCode;
    }

    // Колбэк, который передаётся каждой создаваемой странице
    public void setCallback(IPortfolioDetailsPageCallback callback) {
        this.callback = callback;
    }

    //получая позицию с фрагмента, мы должны отдать позицию в листе
    public int getDataListPosition(int indexOfList) {
        // Converts a pager index, fakes included, into an index in itemList.
        return getListPosition(indexOfList);
    }

    public <T extends Fragment> T getCurrentPage(ViewPager pager) {
        return getCachedPageByPosition(pager, pager.getCurrentItem());
    }

    public <T extends Fragment> T getCachedPageByPosition(ViewPager pager, int position) {
        // Lookup by tag only returns fragments already added to the manager. Otherwise it returns
        // null.
        final Fragment ret = fragmentManager.findFragmentByTag(getFragmentTag(pager, position));
        if (ret != null) {
            return (T) ret;
        } else {
            return null;
        }
    }

    /**
     * Returns the tag of the {@link Fragment} at the given position of the view pager.
     *
     * @param viewPager      the related {@link ViewPager}
     * @param viewPagerIndex the index of the page in the {@code ViewPager}
     * @return the fragment tag for the given view pager position
     */
    private String getFragmentTag(ViewPager viewPager, int viewPagerIndex) {
        // Must match the tag the fragment pager adapter gives a page when adding it, or lookups
        // return null. For pager id 100 and index 2 the tag is "android:switcher:100:2".
        return "android:switcher:" + viewPager.getId() + ":" + viewPagerIndex;
    }

}

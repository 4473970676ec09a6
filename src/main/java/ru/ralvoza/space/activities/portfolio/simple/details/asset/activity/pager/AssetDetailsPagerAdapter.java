/*
 * Supplies AssetDetailsFragment pages to a looping view pager, one per asset in the list. New
 * pages are built from the currency code and the item's asset id and are given the shared details
 * presenter. The helper methods find pages that already exist by the tag the pager's fragment
 * manager stores them under.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingFragmentPagerAdapter;

import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.IAssetsDetailsPresenter;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;

public class AssetDetailsPagerAdapter extends LoopingFragmentPagerAdapter<AssetViewItem> {
    private IAssetsDetailsPresenter assetsDetailsPresenter;

    private String currencyCode;
    private IBaseUIView parentView;

    public AssetDetailsPagerAdapter(Context context, FragmentManager fm, List<AssetViewItem> dataList, boolean isInfinite, String currencyCode, IAssetsDetailsPresenter assetsDetailsPresenter, IBaseUIView parentView) {
        super(context, fm, dataList, isInfinite);
        this.assetsDetailsPresenter = assetsDetailsPresenter;
        this.parentView = parentView;
        this.currencyCode = currencyCode;
    }

    @Override
    protected void bindData(Fragment newFragment, int position) {
        ((AssetDetailsFragment) newFragment).setCurrentData(itemList.get(position));
    }

    @Override
    protected Fragment getViewFragment(int position) {
        // The item's assetId is passed as the asset code, which the fragment's onCreate uses to
        // look the asset up again.
        AssetDetailsFragment fragment = AssetDetailsFragment.newInstance(currencyCode, itemList.get(position).assetId);
        fragment.setParentPresenter(assetsDetailsPresenter);
        return fragment;
    }

    @Override
    protected CharSequence getRealTitle(int position) {
        return itemList.get(position).assetName;
    }

    /**
     * Exposes the library's mapping from a pager position to an index in the data list, since in
     * looping mode the two can differ.
     */
    public int getDataListPosition(int position) {
        return getListPosition(position);
    }


    public <T extends Fragment> T getCurrentPage(ViewPager viewPager){
        return getCachedPageByPosition(viewPager, viewPager.getCurrentItem());
    }

    /**
     * Returns null when no fragment with that tag exists yet or it has been removed. The cast is
     * unchecked, so a T that does not match the stored type fails only where the result is used.
     */
    public <T extends Fragment> T getCachedPageByPosition(ViewPager viewPager, int position) {
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag(viewPager, position));
        if (fragment != null) {
            return (T) fragment;
        }
        return null;
    }

    private String getFragmentTag(ViewPager viewPager, int position) {
        // Builds the tag in the form "android:switcher:" followed by the pager's view id and the
        // position. This matches the name FragmentPagerAdapter gives a page when its item id
        // equals its position.
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }
}

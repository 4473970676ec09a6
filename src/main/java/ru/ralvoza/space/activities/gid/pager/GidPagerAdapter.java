/*
 * Feeds a ViewPager from a list of guide items, each pairing a page fragment with a hint string
 * resource. Besides the standard adapter calls, it lets callers find the live fragment at a
 * position by looking it up in the FragmentManager. The lookup uses the same tag
 * FragmentPagerAdapter uses when it adds fragments.
 */
package ru.ralvoza.space.activities.gid.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GidPagerAdapter extends FragmentPagerAdapter {

    public static class GidItem {
        public GidBasePage page;
        public int hintTextId;

        public GidItem(GidBasePage page, int hintTextId) {
            this.page = page;
            this.hintTextId = hintTextId;
        }
    }

    /**
     * The caller's list is kept by reference, so items added to it later change getCount and
     * getItem.
     */
    private List<GidItem> pages;
    private FragmentManager fm;

    public GidPagerAdapter(FragmentManager fm, List<GidItem> pages) {
        super(fm);
        this.pages = pages;
        this.fm = fm;
    }

    @Override public Fragment getItem(int position) {
        // This always returns the same prebuilt instance, and FragmentPagerAdapter only asks for
        // it when no fragment with the position's tag exists yet.
        return pages.get(position).page;
    }

    public GidItem getDataItem(int position){
        return pages.get(position);
    }

    @Override public int getCount() {
        return pages.size();
    }

    public <T extends Fragment> T getCurrentPage(ViewPager viewPager) {
        return getCachedPageByPosition(viewPager, viewPager.getCurrentItem());
    }

    /**
     * The result is null when the page has not been created yet, and the cast is unchecked, so a
     * wrong T only fails at the caller. For example, a pager with id 42 at position 1 looks up
     * "android:switcher:42:1".
     */
    public <T extends Fragment> T getCachedPageByPosition(ViewPager viewPager, int position) {
        Fragment fragmentByTag = fm.findFragmentByTag(getFragmentTag(viewPager, position));
        if (fragmentByTag != null) {
            return (T) fragmentByTag;
        }
        return null;
    }

    // Tag under which FragmentPagerAdapter stores its fragments
    private String getFragmentTag(ViewPager viewPager, int position) {
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }

}

package ru.ralvoza.space.activities.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for a fixed set of tab pages: fragments and their titles in two parallel lists
 * indexed by page position (the order of addFragment is the tab order).
 */
public class TabBarPagerAdapter extends BaseFragmentAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<CharSequence> fragmentTitleList = new ArrayList<>();

    public TabBarPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm, viewPager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }
}

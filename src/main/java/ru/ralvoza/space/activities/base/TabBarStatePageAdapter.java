/*
 * Pager adapter backed by two parallel lists of fragments and titles, filled through addFragment;
 * each position reads the same index in both lists. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged makes the pager drop and rebuild every page. That lets
 * clearFragments followed by new addFragment calls replace the tabs.
 */
package ru.ralvoza.space.activities.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabBarStatePageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    protected final List<CharSequence> fragmentTitleList = new ArrayList<>();

    public TabBarStatePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    public void clearFragments() {
        fragmentList.clear();
        fragmentTitleList.clear();
    }

    public int getFragmentPosition(Fragment f) {
        // Uses indexOf, so equals decides the match; −1 when the fragment was never added.
        return fragmentList.indexOf(f);
    }


    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the title list. As long as only addFragment and clearFragments
        // change the lists, they stay the same length, so getItem is valid for every counted
        // position.
        return fragmentTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //пересоздаём все страницы при notifyDataSetChanged
        return FragmentStatePagerAdapter.POSITION_NONE;


    }


}

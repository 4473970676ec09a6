/*
 * Extends FragmentPagerAdapter with helpers that find, remove and re-add the page fragments held
 * in the FragmentManager. Each page is located by the tag FragmentPagerAdapter gives it from the
 * pager id and page position. clearFragmentManager removes every page and remembers it by tag, and
 * restoreFragments later adds those same instances back into the pager container, so the two are
 * meant to be called in that order. clearFragmentBeforePosition drops pages behind a given one
 * without remembering them.
 */
package ru.ralvoza.space.activities.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {

    protected FragmentManager fm;
    protected ViewPager viewPager;
    /**
     * Fragments taken off by clearFragmentManager, keyed by pager tag; only clearFragmentManager
     * empties it.
     */
    private Map<String, Fragment> removedFragments = new HashMap<>();


    public BaseFragmentAdapter(FragmentManager fm, ViewPager vp) {
        super(fm);
        this.fm = fm;
        this.viewPager = vp;

    }

    //Тег, под которым FragmentPagerAdapter сохраняет фрагмент страницы
    protected String getFragmentTag(ViewPager vp, int position){
        // Must match FragmentPagerAdapter's own naming exactly or lookups return null; for
        // example, pager id 7 and position 2 give android:switcher:7:2.
        return "android:switcher:" + vp.getId() + ":" + position;
    }

    /**
     * Clamps pageNum to 0..getCount(), then removes pages from 0 up to, but not including, pageNum
     * − countToDelete. With 10 pages, pageNum 6 and countToDelete 2, pages 0–3 go and pages 4 and
     * 5 stay; if countToDelete is at least pageNum, nothing is removed.
     */
    public void clearFragmentBeforePosition(int pageNum, int countToDelete, int countAhead) {
        Timber.d("clearFragmentManager");
        if (pageNum > getCount()) pageNum = getCount();
        if (pageNum < 0) pageNum = 0;
        int deltaFront = pageNum - countToDelete;
        int deltaAhead = pageNum + countAhead;
        if (deltaAhead > getCount()) deltaAhead = getCount();

        for (int i = 0; i < deltaFront; i++) {
            removeFragmentByPosition(i);
        }
        // Asks the VM to run garbage collection once the removals are queued.
        System.gc();
    }

    public void removeFragmentByPosition(int position) {
        Fragment f = fm.findFragmentByTag(getFragmentTag(viewPager, position));
        if (f != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
            Timber.d("fragment removed!");
        }
    }

    public void clearFragmentManager() {
        removedFragments.clear();
        Timber.d("clearFragmentManager");
        // Each page found is removed in its own transaction and stored under the same tag so
        // restoreFragments can put it back.
        for (int i = 0; i < getCount(); i++) {
            Fragment f = fm.findFragmentByTag(getFragmentTag(viewPager, i));
            if (f != null) {
                fm.beginTransaction().remove(f).commit();
                removedFragments.put(getFragmentTag(viewPager, i), f);
                Timber.d("fragment removed!");
            }
        }
    }

    /**
     * The cast to T is unchecked, so a wrong type fails with ClassCastException at the caller; the
     * result is null when that page's fragment is not in the manager.
     */
    public  <T extends Fragment> T getCurrentPage(){
       return getCachedPageByPosition(viewPager.getCurrentItem());
    }

    public  <T extends Fragment> T getCachedPageByPosition(int position){
        Fragment f = fm.findFragmentByTag(getFragmentTag(viewPager, position));
        if (f != null) {
            return (T)f;
        } else {
            return null;
        }
    }

    public void restoreFragments() {
        Timber.d("restoreFragments");
        // All stored fragments go back in one transaction into the view with the pager's id, under
        // their original tags, so getCachedPageByPosition finds them again. The map keeps its
        // entries after this call.
        FragmentTransaction trn = fm.beginTransaction();
        for (Map.Entry<String, Fragment> pair : removedFragments.entrySet()) {
            trn.add(viewPager.getId(), pair.getValue(), pair.getKey());
        }
        trn.commit();
    }
}

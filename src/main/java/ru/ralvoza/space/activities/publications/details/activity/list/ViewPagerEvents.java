/*
 * Turns ViewPager page-change callbacks into simpler events for subclasses: scroll start and end,
 * and user page selections with a direction. It remembers the last scroll state and the last
 * selected page. A selection counts as the user's only when it arrives while the pager is
 * settling.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

abstract public class ViewPagerEvents implements ViewPager.OnPageChangeListener {

    private int lastPosition = 0;
    private int lastState;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Timber.d("onPageScrolled(position %s,offset %s, offsetPixels %s)", position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        Timber.d("onPageSelected(position %s)", position);
        // Example: settling from page 3 to page 2 gives 3-2>0, so onPrevSelect(2) runs; equal
        // positions go to onNextSelect.
        if (lastState == ViewPager.SCROLL_STATE_SETTLING) {
            onPageSelectedByUser(position);
            if (lastPosition - position > 0) {
                onPrevSelect(position);
            } else {
                onNextSelect(position);
            }
        }
        // Updated on every selection, including programmatic ones, so the direction is always
        // measured from the last page shown.
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Timber.d("onPageScrollStateChanged(state %s)", state);
        lastState = state;
        // 0 is ViewPager.SCROLL_STATE_IDLE; dragging and settling both report onScrollStart.
        if (state == 0 ) {
            onScrollEnd();
        } else {
            onScrollStart();
        }
    }

    abstract protected void onPageSelectedByUser(int position);

    abstract protected void onNextSelect(int position);

    abstract protected void onPrevSelect(int position);

    abstract protected void onScrollStart();

    abstract protected void onScrollEnd();
}

// Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager), which the reachable registries do not serve.
// Written from the app's callers (AssetDetails* and PortfolioDetails*/PortfolioSwipeFragment), not from the library's source.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that loops over a LoopingFragmentPagerAdapter: once a scroll settles on one of the
 * two mirror pages, it jumps without animation to the real page the mirror shows.
 */
public class LoopingViewPager extends ViewPager {
    private boolean scrollDisabled;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromMirror();
                }
            }
        });
    }

    private boolean isLooping() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingFragmentPagerAdapter && ((LoopingFragmentPagerAdapter<?>) adapter).isLooping();
    }

    private void jumpFromMirror() {
        if (!isLooping()) {
            return;
        }
        int count = getAdapter().getCount();
        if (getCurrentItem() == 0) {
            setCurrentItem(count - 2, false);
        } else if (getCurrentItem() == count - 1) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (isLooping()) {
            setCurrentItem(1, false);
        }
    }

    /** Shows the item at this index of the adapter's list. */
    public void setRealPosition(int listPosition) {
        setCurrentItem(isLooping() ? listPosition + 1 : listPosition, false);
    }

    public void disableScroll(boolean disable) {
        scrollDisabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onTouchEvent(ev);
    }
}

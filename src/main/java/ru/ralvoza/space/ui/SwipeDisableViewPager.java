/*
 * A ViewPager whose user paging can be switched off. While the flag set by disableScroll is true,
 * touch interception, touch handling and arrow-key scrolling all refuse. Code can still change
 * pages through setCurrentItem, which always jumps without animation.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeDisableViewPager extends ViewPager {

    private boolean disable;

    public SwipeDisableViewPager(Context context) {
        this(context, null);
    }

    public SwipeDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled lets the child pages receive the whole gesture instead of
        // the pager taking it over.
        return !disable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disable && super.onTouchEvent(ev);
    }

    public void disableScroll(boolean disable){
        this.disable = disable;
    }

    public boolean isScrollDisable(){
        return disable;
    }


    @Override
    public boolean arrowScroll(int direction) {
        if (disable){
           return false;
        }
        return super.arrowScroll(direction);
    }
}

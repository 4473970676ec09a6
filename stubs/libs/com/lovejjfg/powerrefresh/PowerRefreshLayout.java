// Stand-in for PowerRefresh (com.lovejjfg.powerrefresh), which the reachable registries do not serve.
// Written from the app's callers (25 files: layouts, ButterKnife bindings, list screens), not from the library's source.
package com.lovejjfg.powerrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. The content is the child declared in the layout; addHeader puts a
 * header (a loader) above it. Pulling the content down by more than the header height and
 * releasing starts a refresh: isRefreshing becomes true, the header stays shown and
 * OnRefreshListener.onRefresh runs until stopRefresh is called.
 */
public class PowerRefreshLayout extends FrameLayout {

    /** Answers whether a pull may start a refresh now (for example: the content is at its top). */
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(PowerRefreshLayout parent, View child);
    }

    public boolean isRefreshing;

    private View header;
    private OnRefreshListener refreshListener;
    private OnChildScrollUpCallback scrollUpCallback;
    private boolean refreshEnable = true;
    private boolean autoRefresh;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public PowerRefreshLayout(Context context) {
        this(context, null);
    }

    public PowerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(isRefreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        scrollUpCallback = callback;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    /** When true, a refresh starts by itself once the layout is attached. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh && isAttachedToWindow()) {
            startRefresh();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh && !isRefreshing) {
            startRefresh();
        }
    }

    /** Ends the refresh: hides the header and puts the content back. */
    public void stopRefresh(boolean success) {
        isRefreshing = false;
        setContentOffset(0);
    }

    private void startRefresh() {
        if (isRefreshing || !refreshEnable) {
            return;
        }
        isRefreshing = true;
        setContentOffset(header != null ? header.getHeight() : 0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setContentOffset(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(isRefreshing || offset > 0 ? VISIBLE : GONE);
        }
    }

    private boolean canPull() {
        if (!refreshEnable || isRefreshing || !isEnabled()) {
            return false;
        }
        View content = getContent();
        if (scrollUpCallback != null) {
            return scrollUpCallback.canChildScrollUp(this, content);
        }
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging || ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    setContentOffset(Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float pulled = (ev.getY() - downY) / 2;
                    int needed = header != null && header.getHeight() > 0 ? header.getHeight() : touchSlop * 4;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= needed) {
                        startRefresh();
                    } else {
                        setContentOffset(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

// Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager), which the reachable registries do not serve.
// Written from the app's callers (AssetDetails* and PortfolioDetails*/PortfolioSwipeFragment), not from the library's source.
package com.asksira.loopingviewpager;

/** A page that can take new data without being recreated. */
public interface IUpdatableFragment<T> {
    /** Returns true when the data changed (and the page was rebound). */
    boolean update(T data);
}

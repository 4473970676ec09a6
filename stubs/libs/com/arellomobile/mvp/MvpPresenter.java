// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Presenter base. Its view state (looked up in MoxyReflector by presenter class) records the calls
 * made through getViewState() and replays them to views that attach later.
 */
public abstract class MvpPresenter<View extends MvpView> {
    private boolean mFirstLaunch = true;
    private final Set<View> mViews = new LinkedHashSet<>();
    private final View mViewStateAsView;
    private final MvpViewState<View> mViewState;

    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        Object viewState = MoxyReflector.getViewState(getClass());
        mViewState = (MvpViewState<View>) viewState;
        mViewStateAsView = (View) viewState;
    }

    /** Attaches a view; the first attach ever also calls onFirstViewAttach. */
    public void attachView(View view) {
        if (mViewState != null) {
            mViewState.attachView(view);
        }
        mViews.add(view);
        if (mFirstLaunch) {
            mFirstLaunch = false;
            onFirstViewAttach();
        }
    }

    protected void onFirstViewAttach() {
    }

    public void detachView(View view) {
        if (mViewState != null) {
            mViewState.detachView(view);
        }
        mViews.remove(view);
    }

    public void destroyView(View view) {
        if (mViewState != null) {
            mViewState.destroyView(view);
        }
    }

    public Set<View> getAttachedViews() {
        return mViews;
    }

    /** The view state, to be used as the view: calls reach the attached views and are kept for replay. */
    public View getViewState() {
        return mViewStateAsView;
    }

    public boolean isInRestoreState(View view) {
        return mViewState != null && mViewState.isInRestoreState(view);
    }

    public void onDestroy() {
    }
}

// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of the generated $$State classes: forwards calls to the attached views (mViews) and keeps
 * commands in mViewCommands, replaying them to a view when it attaches.
 */
public abstract class MvpViewState<View extends MvpView> {
    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    protected Set<View> mViews = new LinkedHashSet<>();
    protected Set<View> mInRestoreState = new HashSet<>();
    /** Commands a detached view had already received, so a re-attach does not repeat them. */
    protected Map<View, Set<ViewCommand<View>>> mViewStates = new WeakHashMap<>();

    public void attachView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Mvp view must be not null");
        }
        if (!mViews.add(view)) {
            return;
        }
        mInRestoreState.add(view);
        Set<ViewCommand<View>> seen = mViewStates.remove(view);
        if (!mViewCommands.isEmpty()) {
            mViewCommands.reapply(view, seen == null ? Collections.<ViewCommand<View>>emptySet() : seen);
        }
        mInRestoreState.remove(view);
    }

    public void detachView(View view) {
        mViews.remove(view);
        mInRestoreState.remove(view);
        mViewStates.put(view, new HashSet<>(mViewCommands.getCurrentState()));
    }

    public void destroyView(View view) {
        mViewStates.remove(view);
    }

    public Set<View> getViews() {
        return mViews;
    }

    public boolean isInRestoreState(View view) {
        return mInRestoreState.contains(view);
    }
}

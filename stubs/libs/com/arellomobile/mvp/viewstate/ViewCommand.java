// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

/** One recorded view call, with its tag and the strategy that decides how long it stays queued. */
public abstract class ViewCommand<View extends MvpView> {
    private final String mTag;
    private final Class<? extends StateStrategy> mStateStrategyType;

    protected ViewCommand(String tag, Class<? extends StateStrategy> stateStrategyType) {
        mTag = tag;
        mStateStrategyType = stateStrategyType;
    }

    public abstract void apply(View view);

    public String getTag() {
        return mTag;
    }

    public Class<? extends StateStrategy> getStrategyType() {
        return mStateStrategyType;
    }
}

// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MoxyReflector;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The queue of commands a view state replays to a view that attaches. */
public class ViewCommands<View extends MvpView> {
    private final List<ViewCommand<View>> mState = new ArrayList<>();

    public void beforeApply(ViewCommand<View> viewCommand) {
        getStateStrategy(viewCommand).beforeApply(mState, viewCommand);
    }

    public void afterApply(ViewCommand<View> viewCommand) {
        getStateStrategy(viewCommand).afterApply(mState, viewCommand);
    }

    public boolean isEmpty() {
        return mState.isEmpty();
    }

    public List<ViewCommand<View>> getCurrentState() {
        return new ArrayList<>(mState);
    }

    /** Runs every queued command the view has not seen yet, each followed by its afterApply. */
    public void reapply(View view, Set<ViewCommand<View>> currentState) {
        for (ViewCommand<View> command : new ArrayList<>(mState)) {
            if (currentState.contains(command)) {
                continue;
            }
            command.apply(view);
            afterApply(command);
        }
    }

    private StateStrategy getStateStrategy(ViewCommand<View> viewCommand) {
        StateStrategy strategy = (StateStrategy) MoxyReflector.getStrategy(viewCommand.getStrategyType());
        if (strategy == null) {
            throw new IllegalStateException("No strategy registered for " + viewCommand.getStrategyType());
        }
        return strategy;
    }
}

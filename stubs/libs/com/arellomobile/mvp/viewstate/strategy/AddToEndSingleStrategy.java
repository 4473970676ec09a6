// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/** Earlier queued commands of the same command class are dropped, then the new one is queued at the end. */
public class AddToEndSingleStrategy implements StateStrategy {
    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        for (int i = currentState.size() - 1; i >= 0; i--) {
            if (currentState.get(i).getClass() == incomingCommand.getClass()) {
                currentState.remove(i);
            }
        }
        currentState.add(incomingCommand);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        // stays queued
    }
}

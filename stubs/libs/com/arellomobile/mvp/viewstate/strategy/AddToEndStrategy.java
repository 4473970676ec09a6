// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/** Every command is queued at the end and replayed in order. */
public class AddToEndStrategy implements StateStrategy {
    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        currentState.add(incomingCommand);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        // stays queued
    }
}

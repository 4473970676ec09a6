// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp.presenter;

/** LOCAL presenters live with one delegate; GLOBAL and WEAK ones are shared by presenter id. */
public enum PresenterType {
    LOCAL, GLOBAL, WEAK
}

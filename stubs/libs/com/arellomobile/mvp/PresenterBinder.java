// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

/** Lists the presenter fields of one target class. */
public abstract class PresenterBinder<PresentersContainer> {
    public abstract List<PresenterField<PresentersContainer>> getPresenterFields();
}

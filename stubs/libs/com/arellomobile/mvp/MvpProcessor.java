// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds or creates the presenters of a delegated object and binds them to its fields. Presenters
 * are kept in a process-wide store by tag, so a recreated screen that restores its delegate tag
 * gets the same presenters back.
 */
public class MvpProcessor {
    private static final Map<String, MvpPresenter<?>> sPresenters = new HashMap<>();

    @SuppressWarnings("unchecked")
    static <Delegated> List<MvpPresenter<?>> getMvpPresenters(Delegated delegated, String delegateTag, List<String> outTags) {
        List<MvpPresenter<?>> presenters = new ArrayList<>();
        List<Object> binders = MoxyReflector.getPresenterBinders(delegated.getClass());
        if (binders == null) {
            return presenters;
        }
        for (Object binder : binders) {
            for (PresenterField<Delegated> field : ((PresenterBinder<Delegated>) binder).getPresenterFields()) {
                String tag = presenterTag(field, delegateTag);
                MvpPresenter<?> presenter;
                synchronized (sPresenters) {
                    presenter = sPresenters.get(tag);
                    if (presenter == null) {
                        presenter = field.providePresenter(delegated);
                        if (presenter == null) {
                            continue;
                        }
                        sPresenters.put(tag, presenter);
                    }
                }
                field.bind(delegated, presenter);
                presenters.add(presenter);
                outTags.add(field.getPresenterType() == PresenterType.LOCAL ? tag : null);
            }
        }
        return presenters;
    }

    /** LOCAL presenters belong to one delegate; GLOBAL and WEAK ones are shared by id. */
    private static String presenterTag(PresenterField<?> field, String delegateTag) {
        String id = field.getPresenterId() != null ? field.getPresenterId() : field.getTag();
        if (field.getPresenterType() == PresenterType.LOCAL) {
            return delegateTag + "$" + field.getPresenterClass().getName() + "$" + id;
        }
        return field.getPresenterClass().getName() + "$" + id;
    }

    static MvpPresenter<?> remove(String tag) {
        synchronized (sPresenters) {
            return sPresenters.remove(tag);
        }
    }
}

/*
 * Moxy binder that creates the activity's single presenter and writes it into the activity's
 * presenter field. getPresenterFields returns one descriptor per injected field, and here there is
 * exactly one.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class NativePollActivity$$PresentersBinder extends PresenterBinder<NativePollActivity> {

    public class presenterBinder extends PresenterField<NativePollActivity> {

        public presenterBinder() {
            // The arguments are the field name, local scope, no tag, and the presenter class.
            super("presenter", PresenterType.LOCAL, null, NativePollPresenter.class);
        }

        @Override
        public void bind(NativePollActivity target, MvpPresenter presenter) {
            target.presenter = (NativePollPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(NativePollActivity delegated) {
            // Creates a fresh presenter with no arguments; the activity passed in is not used.
            return new NativePollPresenter();
        }

    }

    @Override
    public List<PresenterField<NativePollActivity>> getPresenterFields() {
        List<PresenterField<NativePollActivity>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

}

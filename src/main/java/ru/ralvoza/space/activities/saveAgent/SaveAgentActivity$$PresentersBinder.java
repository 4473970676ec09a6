/*
 * Tells Moxy how to fill the presenter field of SaveAgentActivity. getPresenterFields returns a
 * single entry describing that field. When the presenter is needed, providePresenter asks the
 * activity to create it, and bind casts the result and stores it in the activity's field.
 */
package ru.ralvoza.space.activities.saveAgent;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class SaveAgentActivity$$PresentersBinder extends PresenterBinder<SaveAgentActivity> {
    @Override
    public List<PresenterField<SaveAgentActivity>> getPresenterFields() {
        List<PresenterField<SaveAgentActivity>> presenters = new ArrayList<>(1);

        presenterBinder presenterBinder = new presenterBinder();
        presenters.add(presenterBinder);

        return presenters;
    }

    public class presenterBinder extends PresenterField<SaveAgentActivity> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, SaveAgentPresenter.class);
        }

        @Override
        public void bind(SaveAgentActivity target, MvpPresenter presenter) {
            target.presenter = (SaveAgentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SaveAgentActivity delegated) {
            // Going through the activity's @ProvidePresenter method is what gives the presenter
            // the agent name taken from the intent.
            return delegated.providePresenter();
        }
    }
}

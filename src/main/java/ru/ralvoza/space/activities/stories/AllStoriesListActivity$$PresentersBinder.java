/*
 * Moxy binder that creates the single presenter of AllStoriesListActivity and injects it.
 */
package ru.ralvoza.space.activities.stories;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AllStoriesListActivity$$PresentersBinder extends PresenterBinder<AllStoriesListActivity> {

    public class presenterBinder extends PresenterField<AllStoriesListActivity> {
        public presenterBinder() {
            // Registers the field named presenter as a LOCAL presenter of class
            // AllStoriesListPresenter, with no tag.
            super("presenter", PresenterType.LOCAL, null, AllStoriesListPresenter.class);
        }

        @Override
        public void bind(AllStoriesListActivity target, MvpPresenter presenter) {
            // Casts the created presenter back into the activity's field.
            target.presenter = (AllStoriesListPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AllStoriesListActivity target) {
            // Hands creation to the activity's @ProvidePresenter method, so the activity's intent
            // arguments reach the presenter.
            return target.providePresenter();
        }

    }

    @Override
    public List<PresenterField<AllStoriesListActivity>> getPresenterFields() {
        List<PresenterField<AllStoriesListActivity>> array = new ArrayList<PresenterField<AllStoriesListActivity>>(1);
        array.add(new presenterBinder());
        return array;
    }
}

/*
 * Tells the presenter framework how to create the activity's single presenter and how to inject it
 * into the activity's presenter field.
 */
package ru.ralvoza.space.activities.publications.details.activity.single;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PublicationDetailsSingleActivity$$PresentersBinder extends PresenterBinder<PublicationDetailsSingleActivity> {
    @Override
    public List<PresenterField<PublicationDetailsSingleActivity>> getPresenterFields() {
        List<PresenterField<PublicationDetailsSingleActivity>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<PublicationDetailsSingleActivity> {
        public presenterBinder() {
            // The field name "presenter" matches the field that bind assigns. The type is LOCAL
            // and the tag argument is null, and providePresenter builds a new presenter with no
            // arguments.
            super("presenter", PresenterType.LOCAL, null, PublicationDetailsSinglePresenter.class);
        }

        @Override
        public void bind(PublicationDetailsSingleActivity target, MvpPresenter presenter) {
            target.presenter = (PublicationDetailsSinglePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PublicationDetailsSingleActivity target) {
            return new PublicationDetailsSinglePresenter();
        }
    }
}

/*
 * Tells Moxy which presenter field PreviewAttachActivity has and how to fill it.
 * getPresenterFields returns a single descriptor. That descriptor's providePresenter builds the
 * presenter when one is needed, and its bind writes the presenter into the activity's presenter
 * field.
 */
package ru.ralvoza.space.activities.publications.preview;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PreviewAttachActivity$$PresentersBinder extends PresenterBinder<PreviewAttachActivity> {

    @Override
    public List<PresenterField<PreviewAttachActivity>> getPresenterFields() {
        List<PresenterField<PreviewAttachActivity>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }


    public class presenterBinder  extends PresenterField<PreviewAttachActivity> {
        public presenterBinder() {
            // Tag "presenter", LOCAL scope and a null id, matching @InjectPresenter(type = LOCAL)
            // on the field.
            super("presenter", PresenterType.LOCAL, null, PreviewAttachPresenter.class);
        }

        @Override
        public void bind(PreviewAttachActivity target, MvpPresenter presenter) {
            // The cast relies on the presenter having come from providePresenter below.
            target.presenter = (PreviewAttachPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PreviewAttachActivity delegateTarget) {
            return  new PreviewAttachPresenter();
        }
    }
}

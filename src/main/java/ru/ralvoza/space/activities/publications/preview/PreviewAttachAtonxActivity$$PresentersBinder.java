/*
 * Tells the MVP library how to fill the activity's presenter field. A single descriptor names the
 * field and marks it local to this screen, creates a new PreviewAttachPresenter when none exists,
 * and writes the presenter it is given back into the activity.
 */
package ru.ralvoza.space.activities.publications.preview;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PreviewAttachAtonxActivity$$PresentersBinder extends PresenterBinder<PreviewAttachAtonxActivity> {

    @Override
    public List<PresenterField<PreviewAttachAtonxActivity>> getPresenterFields() {
        // Sized for the one presenter field the activity declares.
        ArrayList<PresenterField<PreviewAttachAtonxActivity>> list = new ArrayList<>(1);
        list.add(new presenterBinder());
        return list;
    }

    public class presenterBinder extends PresenterField<PreviewAttachAtonxActivity> {

        public presenterBinder() {
            // These arguments must match the activity's @InjectPresenter field: its name, LOCAL
            // scope, no tag and the presenter class.
            super("presenter", PresenterType.LOCAL, null, PreviewAttachPresenter.class);
        }

        @Override
        public void bind(PreviewAttachAtonxActivity target, MvpPresenter presenter) {
            target.presenter = (PreviewAttachPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PreviewAttachAtonxActivity target) {
            return new PreviewAttachPresenter();
        }

    }

}

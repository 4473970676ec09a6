/*
 * Lets the Moxy MVP library fill the single-page fragment's presenter field. getPresenterFields
 * returns one descriptor that declares a LOCAL PublicationDetailsSinglePresenter named
 * "presenter". New instances come from the fragment's providePresenter, and bind stores the
 * instance the library supplies into the field.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PublicationDetailsSingleFragment$$PresentersBinder extends PresenterBinder<PublicationDetailsSingleFragment> {
  @Override
  public List<PresenterField<PublicationDetailsSingleFragment>> getPresenterFields() {
    List<PresenterField<PublicationDetailsSingleFragment>> presenterFields = new ArrayList<>(1);
    presenterFields.add(new presenterBinder());
    return presenterFields;
  }

  public class presenterBinder extends PresenterField<PublicationDetailsSingleFragment> {
    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, PublicationDetailsSinglePresenter.class);
    }

    @Override
    public void bind(PublicationDetailsSingleFragment target,
        MvpPresenter presenter) {
      // The cast matches the presenter class declared in this descriptor's constructor.
      target.presenter = (PublicationDetailsSinglePresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(
        PublicationDetailsSingleFragment delegated) {
      return delegated.providePresenter();
    }
  }
}

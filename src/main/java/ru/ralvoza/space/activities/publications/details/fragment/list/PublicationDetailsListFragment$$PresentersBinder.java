/*
 * Lets the Moxy MVP library fill the fragment's presenter field. getPresenterFields returns one
 * descriptor that declares a LOCAL PublicationDetailsListPresenter under the name "presenter". The
 * descriptor asks the fragment's own providePresenter for new instances and writes whatever
 * instance the library hands back into the field.
 */
package ru.ralvoza.space.activities.publications.details.fragment.list;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PublicationDetailsListFragment$$PresentersBinder extends PresenterBinder<PublicationDetailsListFragment> {
  @Override
  public List<PresenterField<PublicationDetailsListFragment>> getPresenterFields() {
    List<PresenterField<PublicationDetailsListFragment>> presenterFields = new ArrayList<>(1);
    presenterFields.add(new presenterBinder());
    return presenterFields;
  }

  public class presenterBinder extends PresenterField<PublicationDetailsListFragment> {
    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, PublicationDetailsListPresenter.class);
    }

    @Override
    public void bind(PublicationDetailsListFragment target,
        MvpPresenter presenter) {
      // The cast holds because this descriptor declares PublicationDetailsListPresenter as the
      // presenter class for the field.
      target.presenter = (PublicationDetailsListPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PublicationDetailsListFragment delegated) {
      return delegated.providePresenter();
    }
  }
}

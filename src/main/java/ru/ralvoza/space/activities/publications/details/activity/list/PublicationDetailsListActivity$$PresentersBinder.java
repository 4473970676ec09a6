/*
 * Registers the activity's single presenter field with Moxy so the library can create, keep and
 * inject its presenter. The nested field type describes that field and hands construction back to
 * the activity. The binder then writes the resulting instance into the activity.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

public class PublicationDetailsListActivity$$PresentersBinder extends com.arellomobile.mvp.PresenterBinder<ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity> {
	public class presenterBinder extends com.arellomobile.mvp.presenter.PresenterField<ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity> {
		public presenterBinder() {
			// Declares a LOCAL presenter for the field named "presenter", with a null tag, whose
			// expected class is PublicationDetailsListPresenter.
			super("presenter", com.arellomobile.mvp.presenter.PresenterType.LOCAL, null, ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListPresenter.class);
		}

		@Override
		public void bind(ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity target, com.arellomobile.mvp.MvpPresenter presenter) {
			// The cast holds because providePresenter below is the only source of instances for
			// this field.
			target.presenter = (ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListPresenter)presenter;
		}

		@Override
		public com.arellomobile.mvp.MvpPresenter<?> providePresenter(ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity delegated) {
			// Delegating here lets the activity build the presenter from its intent extras instead
			// of through a no-argument constructor.
			return delegated.providePresenter();
		}
	}

	@Override
	public java.util.List<com.arellomobile.mvp.presenter.PresenterField<ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity>> getPresenterFields() {
		java.util.ArrayList<com.arellomobile.mvp.presenter.PresenterField<ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity>> presenters = new java.util.ArrayList<>(1);
		// Holds one entry because the activity declares exactly one injected presenter field.
		presenters.add(new presenterBinder());
		return presenters;
	}
}

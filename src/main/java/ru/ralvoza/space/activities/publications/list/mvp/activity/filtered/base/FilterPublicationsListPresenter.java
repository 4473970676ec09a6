/*
 * Base presenter for filtered lists. It keeps the screen view and forwards list work to the child
 * presenter returned by getPresenter. setPostsView gives the child its fragment view, and init,
 * onResume and onDestroy pass straight through, with init starting loadPublications. reload does
 * nothing here.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base;

import android.content.res.Resources;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;

public abstract class FilterPublicationsListPresenter<V extends IBaseFilterListView> implements IPublicationFilterListPresenter<V> {

	protected V view;

	@Override
	public void setView(V view) {
		this.view = view;
	}

	@Override
	public void setPostsView(IPublicationListFragmentView view) {
		getPresenter().setView(view);
	}

	@Override
	public void init() {
		getPresenter().loadPublications();
	}

	@Override
	public void onResume() {
		getPresenter().onResume();
	}

	@Override
	public void onDestroy() {
		getPresenter().onDestroy();
	}

	/**
	 * Must return a non-null presenter by the time setPostsView is first called.
	 */
	protected abstract IPublicationListPresenter getPresenter();

	@Override
	public void reload() {}

	public Resources getResources() {
		return AtonApplication.getApp().getResources();
	}
}

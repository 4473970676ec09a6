/*
 * Lifecycle and reload calls that an activity makes on its publication list presenter.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.base;

public interface IBasePublicationListsPresenter {
	void reload();
	void init();
	void onResume();
	void onDestroy();
}

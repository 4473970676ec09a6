/*
 * Actions the all-stories list view asks of its presenter.
 */
package ru.ralvoza.space.activities.stories;

interface IAllStoriesListPresenter {
	boolean needRefresh();

	void loadMore();

	void update();

	void scrollToPosition(String item);
}

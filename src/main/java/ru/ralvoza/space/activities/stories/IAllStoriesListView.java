/*
 * Declares what the all-stories presenter can tell its list view. Each call is tagged with a Moxy
 * strategy that decides how it is replayed on re-attach. AddToEndSingle calls keep only the latest
 * call per method, so state such as the drawn list or the loader survives recreation. OneExecution
 * calls reach a view once and are then dropped. Error and dialog calls come from IMvpBaseUIView.
 */
package ru.ralvoza.space.activities.stories;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.ralvoza.space.activities.base.moxy.IMvpBaseUIView;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;

public interface IAllStoriesListView extends IMvpBaseUIView {

	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void showEmptyView(boolean show);

	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void drawStoriesList(List<BaseStoryViewItem> storiesList);

	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void showPlaceholderItems();

	@StateStrategyType(value = OneExecutionStateStrategy.class)
	void setLoaded();

	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void showLoader(boolean show);

	/**
	 * Delivered once: a replayed drawStoriesList already holds every page loaded so far.
	 */
	@StateStrategyType(value = OneExecutionStateStrategy.class)
	void addLoadMoreStories(List<BaseStoryViewItem> stories);

	@StateStrategyType(value = OneExecutionStateStrategy.class)
	void stopRefresh();

	/**
	 * Kept for replay, so a recreated view returns to the last requested position.
	 */
	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void scrollToPosition(int currentAdapterPosition);

	@StateStrategyType(value = OneExecutionStateStrategy.class)
	void setResultOk();
}

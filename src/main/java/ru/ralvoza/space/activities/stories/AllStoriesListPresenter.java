/*
 * Runs the all-stories list screen on top of StoriesService. On first view attach it listens for
 * pages the service pushes. It then either loads from the network with a cache fallback, when
 * needStoryRequest is set, or reads the cache alone. storiesList is the one list the presenter
 * shows: network and cache results replace it, pushed pages are appended to it, and
 * scrollToPosition searches it. Each request keeps its Subscription in a field, so cancelUpdate,
 * run by update and onDestroy, can end all four.
 */
package ru.ralvoza.space.activities.stories;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.stories.service.StoriesService;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@InjectViewState
public class AllStoriesListPresenter extends MvpPresenter<IAllStoriesListView> implements IAllStoriesListPresenter {
	/**
	 * One subscription per request kind; cancelUpdate ends each of these four.
	 */
	private Subscription cacheStoriesSubscribe;
	private Subscription loadMoreSubscription;
	private Subscription forceLoadSubscription;
	private Subscription moreLoadedSubscription;
	private String storyKey;
	private boolean needStoryRequest;
	/**
	 * Passed by reference to drawStoriesList, so pages appended here later also change the list
	 * held by that queued view command.
	 */
	private List<BaseStoryViewItem> storiesList;

	public AllStoriesListPresenter(String storyKey, boolean needStoryRequest) {
		this.storyKey = storyKey;
		this.needStoryRequest = needStoryRequest;
		storiesList = new ArrayList<>();
	}

	@Override
	protected void onFirstViewAttach() {
		super.onFirstViewAttach();
		subscribeForLoadMore();
		if (needStoryRequest) {
			update();
		} else {
			getStoriesFromCache();
		}
	}

	/**
	 * update calls this again after cancelUpdate has ended the previous subscription, so only one
	 * listener stays live.
	 */
	private void subscribeForLoadMore() {
		moreLoadedSubscription = StoriesService.getInstance().onMoreLoadedSubject()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(loadedStories -> {
					// Appending keeps storiesList equal to what the view shows, which
					// scrollToPosition relies on.
					storiesList.addAll(loadedStories);
					getViewState().addLoadMoreStories(loadedStories);
				}, e -> {
					Timber.e("Error handle loadMore stories");
				});
	}

	//<editor-fold desc="CACHE">
	private void getStoriesFromCache() {
		cacheStoriesSubscribe = StoriesService.getInstance().loadAllStoriesFromCache()
				.subscribe(cacheStories -> {
					getViewState().stopRefresh();
					Utils.unsubscribe(cacheStoriesSubscribe);
					// Adopts the returned list object itself, so pages appended later go into it.
					storiesList = cacheStories;
					if (storiesList.isEmpty()) {
						getViewState().showEmptyView(true);
					} else {
						getViewState().drawStoriesList(storiesList);
					}
				}, e -> {
					getViewState().stopRefresh();
					getViewState().showUnknownError(this::getStoriesFromCache);
					Utils.unsubscribe(cacheStoriesSubscribe);
					Timber.d("error getting stories from cache");
				});
	}
	//</editor-fold>

	//<editor-fold desc="PAGING">
	@Override
	public boolean needRefresh() {
		return StoriesService.getInstance().hasMorePublications();
	}

	@Override
	public void loadMore() {
		getViewState().hideAllErrors();
		loadMoreSubscription = StoriesService.getInstance().loadMorePublications()
				.doOnSubscribe(() -> getViewState().showLoader(true))
				.doOnUnsubscribe(() -> {
					getViewState().showLoader(false);
					getViewState().setLoaded();
				})
				.subscribe(e -> {
					Utils.unsubscribe(loadMoreSubscription);
					// The stream emits an error value or null. Only a non-null value is sorted
					// into an internet or unknown error, with loadMore as the retry.
					if (e != null) {
						NetworkErrorSplitter.processThrowable(e,
								() -> Timber.d("loadMore Error"),
								(error) -> getViewState().showInternetError(this::loadMore),
								(error) -> getViewState().showUnknownError(this::loadMore));
					}
				}, (e) -> {
					Utils.unsubscribe(loadMoreSubscription);
					getViewState().showUnknownError(this::loadMore);
				});
	}
	//</editor-fold>

	//<editor-fold desc="REST">
	@Override
	public void update() {
		// Ending every earlier subscription first stops an old response from drawing over the new
		// one; the load-more listener is then set up again.
		cancelUpdate();
		getViewState().showPlaceholderItems();
		getViewState().hideAllErrors();
		subscribeForLoadMore();
		forceLoadStories();
	}

	private void forceLoadStories() {
		Timber.d("STORIES load force in allStories");
		getViewState().setResultOk();
		getViewState().showLoader(false);
		forceLoadSubscription = StoriesService.getInstance().loadRestStoriesWithCache()
				.subscribe(stories -> {
					Utils.unsubscribe(forceLoadSubscription);
					// Clearing empties the old list object, which the last drawStoriesList command
					// still holds, before the new result replaces it.
					storiesList.clear();
					storiesList = stories;
					getViewState().drawStoriesList(storiesList);
					getViewState().stopRefresh();
				}, (e) -> NetworkErrorSplitter.processThrowable(e, () -> {
					Utils.unsubscribe(forceLoadSubscription);
					Timber.d("Error get stories from rest");
					// With nothing shown yet, fall back to the cache; otherwise keep the current
					// list and redraw it.
					if (storiesList.isEmpty()) {
						getStoriesFromCache();
					} else {
						getViewState().stopRefresh();
						getViewState().drawStoriesList(storiesList);
					}
				}, (networkError) -> getViewState().showInternetError(this::update),
						(unknownError) -> getViewState().showUnknownError(this::update)));
	}
	//</editor-fold>

	private void cancelUpdate() {
		Utils.unsubscribe(loadMoreSubscription);
		Utils.unsubscribe(cacheStoriesSubscribe);
		Utils.unsubscribe(forceLoadSubscription);
		Utils.unsubscribe(moreLoadedSubscription);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelUpdate();
	}

	@Override
	public void scrollToPosition(String timeStamp) {
		if (timeStamp == null) return;
		int index = CollectionUtils.findItemIndexBy(storiesList, item -> item.getId().equals(timeStamp));
		// Matches by id against the given string. Any index at or below 0 becomes 0, so -1 scrolls
		// to 0 and 5 stays 5.
		getViewState().scrollToPosition(index <= 0 ? 0 : index);
	}
}

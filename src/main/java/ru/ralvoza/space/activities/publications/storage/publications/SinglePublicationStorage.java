/*
 * Holds at most one publication and serves it through the same storage interface that the paged
 * list storages implement, so callers can treat a single item as a one-element list. The item is
 * set only by updatePublicationViewItem. Loading, paging, callbacks and removal do nothing or
 * report that there is nothing more, so no request ever starts here. The only real work is
 * matching ids against the stored item and unlocking hidden parts of it through an observable.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.ISinglePublicationStorage;
import ru.ralvoza.space.network.callback.EntityCallback;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SinglePublicationStorage implements ISinglePublicationStorage {

	/**
	 * Starts as an immutable empty list, so lookups return -1 or null until the first update.
	 * After that the whole list is replaced, never edited.
	 */
	private List<PublicationViewItem> publicationViewItems = Collections.emptyList();

	@Override
	public void addLoadCallback(EntityCallback<List<PublicationViewItem>> callback) {
	}

	@Override
	public void addLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback) {
	}

	@Override
	public void cancelLoad() {
	}

	@Override
	public Bundle getParameters() {
		return null;
	}

	@Override
	public int getPositionById(PublicationViewItem publicationViewItem) {
		if (publicationViewItem == null || publicationViewItems.isEmpty()) {
			return -1;
		}

		// Only index 0 can match. For example, an item with id 7 returns 0 when the stored item's
		// id is 7, and -1 for any other id.
		return publicationViewItem.getId().equals(publicationViewItems.get(0).getId()) ? 0 : -1;
	}

	@Override
	public List<PublicationViewItem> getPublications() {
		return publicationViewItems;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public boolean hasPublicationWithId(Integer id) {
		return getPublicationById(id) != null;
	}

	@Override
	public PublicationViewItem getPublicationById(Integer id) {
		if(publicationViewItems.isEmpty()) {
			return null;
		}

		// The given id is compared with the only stored item, which is returned on a match.
		return id.equals(publicationViewItems.get(0).getId()) ? publicationViewItems.get(0) : null;
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public boolean isLoadMoreEnd() {
		return true;
	}

	@Override
	public void loadAllWithParams(Bundle params) {
	}

	@Override
	public void loadMoreForStorePlaylistSource() {
		// Delegates to loadMore, which does nothing in this storage.
		loadMore();
	}

	@Override
	public void loadPublications() {
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void removeAllLoadCallback() {
	}

	@Override
	public void removeAllLoadMoreCallback() {
	}

	@Override
	public void removeLoadCallback(EntityCallback<List<PublicationViewItem>> callback) {
	}

	@Override
	public void removeLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback) {
	}

	@Override
	public boolean removePublication(Integer id) {
		return false;
	}

	@Override
	public boolean removePublicationComment(Integer publicationId, Integer commentId) {
		return false;
	}

	@Override
	public void resetList() {
	}

	@Override
	public Observable<Integer> getCurrentHiddenRemovingObservable() {
		return null;
	}

	@Override
	public Observable<Integer> removeHideFromPublication(HiddenPublicationType... hiddenTypes) {
		// Hidden parts are removed through the same unlock pipeline that publications stored
		// elsewhere go through.
		return getPublicationUnlockObservable(hiddenTypes);
	}

	@Override
	public void updatePublicationViewItem(PublicationViewItem publicationViewItem) {
		// A new singleton list is assigned each time. Lists returned earlier by getPublications
		// still hold the old item.
		publicationViewItems = Collections.singletonList(publicationViewItem);
	}

	private Observable<Integer> getPublicationUnlockObservable(HiddenPublicationType... hiddenTypes) {
		// Emits the stored item's id only when unlockPublication returns true for it, and
		// completes without emitting when nothing is stored. Work is scheduled on the io scheduler
		// with no observeOn, so subscribers receive the id off the main thread. The class's
		// canonical name is passed to unlockPublication with the hidden types.
		return Observable.from(publicationViewItems)
				.filter(publicationViewItem -> PublicationTransformer.unlockPublication(publicationViewItem
						, getClass().getCanonicalName(), hiddenTypes))
				.map(PublicationViewItem::getId)
				.subscribeOn(Schedulers.io());
	}
}

/*
 * Publication storage for one user's publications. When the user changes, the list is cleared, and
 * the first page and later pages are fetched by user id on the io scheduler and delivered on the
 * main thread. Each view item, whether from a response or from an outside update, goes through
 * CommentTransformer.updateLastComment for this user unless the user is the author of that
 * publication. The user id round-trips through getParameters and loadAllWithParams under
 * "USER_ID".
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.CommentTransformer;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByUserStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.utilities.ParcelableUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserPublicationStorage extends BasePublicationStorage implements IPublicationByUserStorage {

	private final String USER_ID = "USER_ID";
	protected String userId;

	@Override
	public void loadPublications(String userId) {
		//если запрашиваем данные другого пользователя - нужно очистить список
		if (!TextUtils.equals(userId, this.userId)) {
			resetList();
		}
		this.userId = userId;
		loadPublications();
	}

	@Override
	protected Observable<PublicationListResponse> loadMorePublications(String url) {
		Observable<PublicationListResponse> observable = RestClient.getPublicationService().getPublicationByUserId(userId, url);
		return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	private Observable<PublicationListResponse> startByUserId(String userId) {
		Observable<PublicationListResponse> closeablePublicationObservable = RestClient.getPublicationService()
				.getPublicationByUserId(userId, null);
		return closeablePublicationObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void loadPublications() {
		// Shared request: the clearing subscriber is attached before autoConnect starts the call
		// when startLoadAll subscribes.
		ConnectableObservable<PublicationListResponse> observablePublicationResponse = startByUserId(userId).publish();

		observablePublicationResponse.subscribe(publicationListResponse -> {
			resetList();
		}, error -> {
			Timber.d(error, "getByUserIdPublications");
		});

		startLoadAll(observablePublicationResponse.autoConnect());
	}

	@Override
	public void loadAllWithParams(Bundle params) {
		cancelLoad();
		// Goes through loadPublications(String), so a bundle holding a different user also clears
		// the list. A missing key gives a null user id.
		loadPublications(params.getString(USER_ID));
	}

	@Override
	public Bundle getParameters() {
		final Bundle bundle = new Bundle();

		bundle.putString(USER_ID, userId);

		return bundle;
	}

	@Override
	protected List<PublicationViewItem> transform(List<Publication> publicationList) {
		// For each item, publications authored by this user are left unchanged and all others have
		// their last comment adjusted with this user id.
		return PublicationTransformer.transformWithItemPostProcessing(publicationList, viewItem -> {
			if (PublicationTransformer.isUserAuthorOfPublication(userId, viewItem)) {
				return;
			}

			CommentTransformer.updateLastComment(viewItem, userId);
		});
	}

	@Override
	public void updatePublicationViewItem(PublicationViewItem viewItem) {
		// The adjustment is applied to the result of immediateDeepCopy, not to viewItem itself,
		// and that result is what the base class stores. The caller's item, for example the one
		// StorageManager hands to every storage, is never passed to updateLastComment here.
		PublicationViewItem viewItemCopy = ParcelableUtils.immediateDeepCopy(viewItem, PublicationViewItem.class);
		if (!PublicationTransformer.isUserAuthorOfPublication(userId, viewItemCopy)) {
			CommentTransformer.updateLastComment(viewItemCopy, userId);
		}

		super.updatePublicationViewItem(viewItemCopy);
	}
}

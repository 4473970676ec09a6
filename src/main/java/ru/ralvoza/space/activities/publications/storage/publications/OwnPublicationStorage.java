/*
 * Loads the current user's own publications, first with a null cursor and then page by page from
 * the last publication id. The response is shared so that the list is reset and the page handed to
 * the base loader from a single request. While transforming, and again on each single-item update,
 * the cached current user is read. If that user is present and is not the author, the item's last
 * comment is updated for that user's id.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.CommentTransformer;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.ParcelableUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class OwnPublicationStorage extends BasePublicationStorage implements IBasePublicationStorage {

    public OwnPublicationStorage() {
    }


    @Override
    public void loadPublications() {
        // One published request feeds both the reset subscriber and startLoadAll once autoConnect
        // sees the second subscription; errors are only logged.
        ConnectableObservable<PublicationListResponse> listResponse = loadAll().publish();
        listResponse.subscribe(
                answer -> resetList(),
                error -> Timber.d(error, "LoadAllPublications"));

        startLoadAll(listResponse.autoConnect());
    }

    private Observable<PublicationListResponse> loadAll() {
        // A null cursor requests the list from its start; loadMorePublications passes the last
        // publication id instead.
        return RestClient.getPublicationService()
                .getOwnPublications(null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    protected Observable<PublicationListResponse> loadMorePublications(String lastPublicationId) {
        return RestClient.getPublicationService()
                .getOwnPublications(lastPublicationId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List<PublicationViewItem> transform(List<Publication> publications) {
        // The cached user is read once per page, so every item in that page is checked against the
        // same user.
        UserEntity user = RepositoryManager.getCurrentUserRepository().getCachedUser();

        return PublicationTransformer.transformWithItemPostProcessing(publications, item -> {
            // With no cached user the items are kept exactly as transformed.
            if (user == null) {
                return;
            }
            // Items the user wrote keep their last comment as it was; only other authors' items
            // are updated.
            if (PublicationTransformer.isUserAuthorOfPublication(user.getId(), item)){
                return;
            }
            CommentTransformer.updateLastComment(item, user.getId());
        });
    }

    @Override
    public void updatePublicationViewItem(PublicationViewItem viewItem) {
        // Works on a deep copy, so the caller's item is not changed.
        PublicationViewItem copy = ParcelableUtils.immediateDeepCopy(viewItem, PublicationViewItem.class);

        UserEntity user = RepositoryManager.getCurrentUserRepository().getCachedUser();
        // Same rule as transform: it is skipped with no cached user or when the user is the
        // author.
        if (user != null && !PublicationTransformer.isUserAuthorOfPublication(user.getId(), copy)) {
            CommentTransformer.updateLastComment(copy, user.getId());
        }

        super.updatePublicationViewItem(copy);
    }

    @Override
    public void loadAllWithParams(Bundle params) {
        // The bundle is ignored; cancelLoad precedes the fresh load.
        cancelLoad();
        loadPublications();
    }

    @Override
    public Bundle getParameters() {
        return null;
    }

}

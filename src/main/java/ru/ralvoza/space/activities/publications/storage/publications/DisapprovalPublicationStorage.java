/*
 * Holds the list of disapproved publications from the moderation service as a single page that
 * cannot grow. A load builds a shared stream: one subscriber resets the list on the response, and
 * startRequest transforms the response into view items for the load handler. The resulting
 * subscription and connection are kept in fields so cancelLoad can drop them before the base
 * cancel. An item counts as a moderation item either by being an IModerationItem itself or through
 * its last comment. Message-id lookup, removal and extraction all use that same two-way test.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.moderating.publications.transformers.ModerationPublicationsTransformer;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IDisapprovalPublicationStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.callback.CallbackListHandler;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.responses.ModerationResponse;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DisapprovalPublicationStorage extends BasePublicationStorage implements IDisapprovalPublicationStorage {

    /**
     * Subscription made by startRequest; its completion callback unsubscribes whatever this field
     * holds at that moment.
     */
    private Subscription subscription;

    /**
     * Connection of the published view-item stream, returned by startRequest and dropped in
     * cancelLoad.
     */
    private Subscription connection;

    public DisapprovalPublicationStorage() {
    }

    @Override
    public void loadPublications() {
        // publish shares one request between the resetting subscriber below and the stream
        // startRequest builds, so the list reset and the new items come from the same response;
        // the error handler only logs, which keeps an unhandled error from being thrown.
        ConnectableObservable<ModerationResponse> loadAllObs = loadAll().publish();
        loadAllObs.subscribe(
                answer -> resetList(),
                error -> Timber.d(error, "LoadAllPublications"));

        // autoConnect starts the request only when startRequest subscribes, by which time the
        // reset subscriber is already registered.
        startRequest(loadAllObs.autoConnect(), loadCallbackListHandler);
    }

    @Override
    public void removePublicationByMessageId(String messageIdToRemove) {
        // Removal goes through the iterator so the list can shrink while it is being walked.
        for (Iterator<PublicationViewItem> iterator = getPublications().iterator(); iterator.hasNext(); ) {
            PublicationViewItem viewItem = iterator.next();

            // Either branch removes only the first match and then stops, so a second item with the
            // same post id stays in the list.
            if (viewItem instanceof IModerationItem) {
                IModerationItem moderationItem = (IModerationItem) viewItem;

                if (moderationItem.getPostId().equals(messageIdToRemove)) {
                    iterator.remove();
                    return;
                }
            } else if (viewItem.getLastComment() instanceof IModerationItem) {
                IModerationItem moderationItem = (IModerationItem) viewItem.getLastComment();

                if (moderationItem.getPostId().equals(messageIdToRemove)) {
                    iterator.remove();
                    // TODO: возможно стоит делать return
                    break;
                }
            }
        }
    }

    @Override
    public List<String> getMessageIds() {
        // Ids are collected in list order, one per item that passes the moderation test; other
        // items add nothing, so an empty list gives an empty result.
        List<String> messageIds = new ArrayList<>();

        for (PublicationViewItem viewItem : getPublications()) {
            if (viewItem instanceof IModerationItem) {
                IModerationItem moderationItem = (IModerationItem) viewItem;
                messageIds.add(moderationItem.getPostId());
            } else if (viewItem.getLastComment() instanceof IModerationItem) {
                IModerationItem moderationItem = (IModerationItem) viewItem.getLastComment();
                messageIds.add(moderationItem.getPostId());
            }
        }

        return messageIds;
    }

    @Override
    public List<IModerationItem> getModerationItems(List<PublicationViewItem> viewItems) {
        // Same test as getMessageIds, but applied to the given list and returning the items
        // themselves rather than their post ids.
        List<IModerationItem> moderationItemList = new ArrayList<>();

        for (PublicationViewItem viewItem : viewItems) {
            if (viewItem instanceof IModerationItem) {
                IModerationItem moderationItem = (IModerationItem) viewItem;
                moderationItemList.add(moderationItem);
            } else if (viewItem.getLastComment() instanceof IModerationItem) {
                IModerationItem moderationItem = (IModerationItem) viewItem.getLastComment();
                moderationItemList.add(moderationItem);
            }
        }

        return moderationItemList;
    }

    private Observable<ModerationResponse> loadAll() {
        return RestClient.getModerationService()
                .getDisapprovalPublicationsList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the new connection when a request is started; otherwise it returns the subscription
     * kept from before.
     */
    private Subscription startRequest(Observable<ModerationResponse> obs,
                                      CallbackListHandler<List<PublicationViewItem>> loadHandler) {
        // A new pipeline is built only when the handler reports no subscription, so a call while
        // one is active starts nothing new.
        if (loadHandler.checkNotSubscription()) {
            ConnectableObservable<List<PublicationViewItem>> loadPublicationObs =
                    transformObs(obs).publish();
            // The handler is given the published stream before connect, so it is in place to
            // receive the first emission.
            loadHandler.initSubscriber(loadPublicationObs);

            subscription = loadPublicationObs.subscribe(
                    getStartRequestSubscriber(
                            () -> Utils.unsubscribe(subscription)));
            // connect is called last, after the handler and the subscriber are attached;
            // connecting earlier could emit the result before they listen.
            connection = loadPublicationObs.connect();
            return connection;
        }

        return subscription;
    }

    private Observable<List<PublicationViewItem>> transformObs(
            Observable<ModerationResponse> obs) {
        // Each response becomes one list of view items through transform inside flatMap, and the
        // list is then observed on the main thread.
        return obs.flatMap(resp -> Observable.just(transform(resp)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    private List<PublicationViewItem> transform(
            ModerationResponse response) {
        // Only the response's message list is used for the view items.
        return ModerationPublicationsTransformer.transform(response.getMessageList());
    }

    @Override
    public void cancelLoad() {
        // This class loads through its own subscription rather than startLoadAll, so that
        // subscription and its connection are dropped before the base cancel.
        Utils.unsubscribe(connection);
        Utils.unsubscribe(subscription);
        super.cancelLoad();
    }

    @Override
    protected Observable<PublicationListResponse> loadMorePublications(String lastPublicationId) {
        // Returns null because hasMore is false and loadMore does nothing, so this storage never
        // asks for another page.
        return null;
    }

    @Override
    public void loadAllWithParams(Bundle params) {
        // The bundle is ignored; cancelLoad first releases both fields and the base state, then a
        // fresh request is started.
        cancelLoad();
        loadPublications();
    }

    @Override
    public Bundle getParameters() {
        return null;
    }

    @Override
    public void addLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback) {
    }

    @Override
    public void loadMore() {

    }

    /**
     * Always false, so this list is one page.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void removeLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback) {
    }

    @Override
    public void removeAllLoadMoreCallback() {
    }
}

/*
 * Tracks the private flag per publication. startChangeStatusRequest sends the make-private or
 * make-public call with the requested flag as the new state and signals the change; success keeps
 * the flag and an error flips it back. getPublicationPrivacy prefers the cached flag and treats a
 * missing model flag as public.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicationStatusStateService extends AbstractBroadcastStateService<Boolean, BaseResponse, PublicationViewItem> {

    public PublicationStatusStateService() {
        super(OperationError.CHANGE_STATUS_ACTION);
    }

    @Override
    protected boolean checkResultErrors(BaseResponse result) {
        return result == null || !result.isOk();
    }

    @Override
    protected Boolean transformResultToState(BaseResponse result, Boolean currentState) {
        // The requested flag is already the outcome, so a success leaves it unchanged.
        return currentState;
    }

    @Override
    protected Boolean getStateFromPublication(PublicationViewItem publication, Boolean currentState) {
        // May store null, since the model's flag is a Boolean that is checked for null below.
        return publication.isPrivate();
    }

    @Override
    protected Integer getEntityId(PublicationViewItem entity) {
        return entity.getId();
    }

    @Override
    protected Boolean transformErrorToState(Throwable throwable, Boolean currentState) {
        // Rolls back the request, e.g. a failed switch to private (true) yields false.
        return !currentState;
    }

    /**
     * status true means private, false means public.
     */
    public void startChangeStatusRequest(Integer entityId, boolean status) {
        Observable<BaseResponse> request = status ?
                changeToPrivate(entityId) : changeToPublic(entityId);
        actionSubscribe(request, entityId, status);
        onStateChanged(entityId, operation);
    }

    public boolean getPublicationPrivacy(PublicationViewItem publication) {
        Boolean state = getCurrentState(publication.getId());
        if (state == null) {
            // A null model flag counts as not private.
            return publication.isPrivate() != null && publication.isPrivate();
        } else {
            return state;
        }
    }

    /**
     * Both calls run on the IO scheduler and answer on the main thread.
     */
    private Observable<BaseResponse> changeToPrivate(long publicationId) {
        return RestClient.getPublicationService()
                .flagPublicationAsPrivate(publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<BaseResponse> changeToPublic(long postId) {
        return RestClient.getPublicationService()
                .unFlagPublicationAsPrivate(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Tracks the favorite flag per publication. startSaveStateRequest passes the add or remove call to
 * actionSubscribe together with the requested flag as the new state. Success keeps that flag, and
 * an error either takes the server's own answer from the error body or flips the flag back.
 * isPublicationSaved returns the cached flag if present, else the model's.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.error.ExceptionObjectWrapper;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PublicationSaveStateService extends AbstractBroadcastStateService<Boolean, BaseResponse, PublicationViewItem> {

    public PublicationSaveStateService() {
        super(OperationError.SAVE_REQUEST);
    }

    @Override
    protected Boolean transformResultToState(BaseResponse result, Boolean currentState) {
        // The requested flag already is the result, so success changes nothing.
        return currentState;
    }

    @Override
    protected Boolean getStateFromPublication(PublicationViewItem publication, Boolean currentState) {
        // The model's saved flag replaces any cached value.
        return publication.isSaved();
    }

    @Override
    protected Integer getEntityId(PublicationViewItem entity) {
        return entity.getId();
    }

    @Override
    protected Boolean transformErrorToState(Throwable throwable, Boolean currentState) {
        Timber.d(throwable);
        // Only a wrapped error exposes a response body whose error code can tell the real favorite
        // state.
        if (throwable instanceof ExceptionObjectWrapper) {
            Object errorBody = ((ExceptionObjectWrapper) throwable).getTypedWrappedObject();
            return getStateByFavoriteError((BaseResponse) errorBody, currentState);
        }
        return !currentState;
    }

    /**
     * Example: "already_favorite" in any letter case gives true and "not_favorite" gives false; a
     * null body or any other code flips the current flag, so a failed add with true becomes false.
     */
    private Boolean getStateByFavoriteError(BaseResponse baseResponse, Boolean currentState) {
        if (baseResponse == null) {
            return !currentState;
        }
        String error = baseResponse.getError();
        if ("already_favorite".equalsIgnoreCase(error)) {
            return true;
        } else if ("not_favorite".equalsIgnoreCase(error)) {
            return false;
        }
        return !currentState;
    }

    @Override
    protected boolean checkResultErrors(BaseResponse result) {
        return result == null || !result.isOk();
    }

    public void startSaveStateRequest(Integer pubId, Boolean isSaved) {
        // isSaved true adds to favorites, false removes.
        Observable<BaseResponse> request = isSaved ? addToFavorite(pubId) : removeFromFavorite(pubId);
        // The requested flag is passed as the new state, which the transforms later keep, replace
        // or flip.
        actionSubscribe(request, pubId, isSaved);
    }

    public Boolean isPublicationSaved(PublicationViewItem pubView) {
        Boolean state = getCurrentState(pubView.getId());
        if (state == null) {
            return pubView.isSaved();
        } else {
            return state;
        }
    }

    private Observable<BaseResponse> addToFavorite(long publicationId) {
        return RestClient.getPublicationService()
                .addPublicationToFavorite(publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<BaseResponse> removeFromFavorite(long publicationId) {
        return RestClient.getPublicationService()
                .removePublicationFromFavorite(publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

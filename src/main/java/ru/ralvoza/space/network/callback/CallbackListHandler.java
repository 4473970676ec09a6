/*
 * Fans the result of one Rx Observable out to a list of EntityCallback listeners. initSubscriber
 * subscribes and announces loading to the registered callbacks. It then delivers each emitted
 * value through onLoaded, or turns a failure into an APIError for onErrorCallback. Callbacks also
 * kept in disposableList are dropped after their first onLoaded or onError delivery, while the
 * others stay until removed. The subscription field is shared by initSubscriber,
 * checkNotSubscription and unsubscribe, so callers can test it before starting a new request.
 */
package ru.ralvoza.space.network.callback;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.HttpException;

import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.error.ErrorUtils;
import ru.ralvoza.space.network.error.ExceptionObjectWrapper;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CallbackListHandler<RESPONSE> implements ICallbackListHandler<RESPONSE> {

    /**
     * Taken from the runtime class, so subclasses log under their own simple name.
     */
    protected final String LOG_TAG = this.getClass().getSimpleName();
    private List<EntityCallback<RESPONSE>> callbacks = new ArrayList<>();
    /**
     * Subset of callbacks that are removed after one onLoaded or onError delivery; every entry
     * here is also in callbacks.
     */
    private List<EntityCallback<RESPONSE>> disposableList = new ArrayList<>();
    private Subscription subscription;

    /**
     * Returns false and re-announces loading when Utils.isSubscribed reports the stored
     * subscription; returns true otherwise, so a caller can skip starting a duplicate request.
     */
    public boolean checkNotSubscription() {
        if (Utils.isSubscribed(subscription)) {
            doOnLoading();
            return false;
        }
        return true;
    }

    @Override
    public void addCallback(EntityCallback<RESPONSE> callback) {
        // Duplicates are detected with equals, so registering the same callback twice still
        // delivers to it once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void addDisposableCallback(EntityCallback<RESPONSE> callback) {
        // A callback already registered, permanent or not, is left unchanged rather than becoming
        // disposable.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            disposableList.add(callback);
        }
    }

    @Override
    public void removeCallback(EntityCallback<RESPONSE> callback) {
        callbacks.remove(callback);
        disposableList.remove(callback);
    }

    @Override
    public void removeAllCallbacks() {
        callbacks.clear();
        disposableList.clear();
    }

    public void initSubscriber(Observable<RESPONSE> observable) {
        // The returned subscription replaces any earlier one in the field without unsubscribing
        // it.
        subscription = observable
                .doOnSubscribe(this::doOnLoading)
                .subscribe(new Subscriber<RESPONSE>() {
                    @Override
                    public void onCompleted() {
                        Utils.unsubscribe(subscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetworkErrorSplitter.processThrowable receives three handlers: one
                        // running Utils.unsubscribe, one for internet failures and one for other
                        // failures.
                        NetworkErrorSplitter.processThrowable(e,
                                () -> Utils.unsubscribe(subscription),
                                (internetError) -> {
                                    Log.d(LOG_TAG, Log.getStackTraceString(e));
                                    APIError apiError = new APIError();
                                    // There is no server body here, so the error is built locally
                                    // with type INTERNET and the default code 200.
                                    apiError.setErrorType(APIError.ErrorType.INTERNET);
                                    onErrorCallback(apiError);
                                },
                                (otherError) -> {
                                    Log.d(LOG_TAG, Log.getStackTraceString(e));
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        int responseCode = httpException.code();
                                        // Only 4xx responses are parsed from the error body: a 404
                                        // goes to ErrorUtils.parseError, while a 500 falls through
                                        // to the checks below.
                                        if (responseCode >= 400 && responseCode < 500) {
                                            onErrorCallback(ErrorUtils.parseError(httpException));
                                            return;
                                        }
                                    }

                                    // An APIError wrapped in ExceptionObjectWrapper is delivered
                                    // as is; anything else becomes a default APIError with type
                                    // UNKNOWN and code 200.
                                    if (e instanceof ExceptionObjectWrapper
                                            && ((ExceptionObjectWrapper) e).getWrappedObject() instanceof APIError) {
                                        ExceptionObjectWrapper exceptionWrapper = (ExceptionObjectWrapper) e;
                                        APIError apiError = (APIError) exceptionWrapper.getWrappedObject();
                                        onErrorCallback(apiError);
                                    } else {
                                        onErrorCallback(new APIError());
                                    }
                                });
                    }

                    @Override
                    public void onNext(RESPONSE o) {
                        // An exception thrown by a callback's onLoaded is rerouted through
                        // onError, so callbacks after the failing one receive onError instead of
                        // onLoaded.
                        try {
                            onLoaded(o);
                        } catch (Exception e) {
                            onError(e);
                        }

                    }
                });
    }

    public void doOnLoading() {
        for (EntityCallback<RESPONSE> callback : callbacks) {
            callback.onLoading();
        }
    }

    private void onErrorCallback(APIError apiError) {
        // The iterator's remove drops disposable callbacks during the loop without a
        // ConcurrentModificationException.
        for (Iterator<EntityCallback<RESPONSE>> iterator = callbacks.iterator(); iterator.hasNext();) {
            EntityCallback<RESPONSE> callback = iterator.next();
            callback.onError(apiError);

            if (disposableList.contains(callback)) {
                iterator.remove();
                disposableList.remove(callback);
            }
        }
    }


    protected void onLoaded(RESPONSE object) {
        // Same order as onErrorCallback: each callback gets the value before a disposable one is
        // dropped.
        for (Iterator<EntityCallback<RESPONSE>> iterator = callbacks.iterator(); iterator.hasNext();) {
            EntityCallback<RESPONSE> callback = iterator.next();
            callback.onLoaded(object);
            if (disposableList.contains(callback)) {
                iterator.remove();
                disposableList.remove(callback);
            }
        }
    }


    public void unsubscribe() {
        Utils.unsubscribe(subscription);
    }
}

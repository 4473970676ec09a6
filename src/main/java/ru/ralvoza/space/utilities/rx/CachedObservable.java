/*
 * Caches the first item of a wrapped source so later wraps can replay it. On the uncached path the
 * source is published with autoConnect, so it starts only when the caller subscribes. An internal
 * subscriber stores the first item or raises the error flag, then detaches. Once a result exists,
 * wrapObservable ignores the new source and emits the stored value, then completes. clear and
 * cancel drop the cache.
 */
package ru.ralvoza.space.utilities.rx;

import rx.Observable;
import rx.Subscription;
import rx.observables.ConnectableObservable;

/**
 * {@link Observable} wrapper to cache for last request result. Cache result used for repeat subscribe without call network.
 *
 * @param <T> result for observable model
 */
public class CachedObservable<T> {

    private boolean isError;

    private T result;

    private Subscription subscription;

    public void clear() {
        isError = false;
        result = null;
    }

    public Observable<T> wrapObservable(Observable<T> observable) {
        if (result != null) {
            // The field is read at subscribe time, so a clear between wrapping and subscribing
            // makes this emit null.
            return Observable.create(sub -> {
                sub.onNext(result);
                sub.onCompleted();
            });
        } else {
            ConnectableObservable<T> connectableObservable = observable.publish();
            subscription = connectableObservable.subscribe(result -> {
                        isError = false;
                        this.result = result;
                        // Detaching after the first item means later items of the same source are
                        // not cached.
                        subscription.unsubscribe();
                    },
                    e -> {
                        isError = true;
                        result = null;
                        subscription.unsubscribe();
                    });
            return connectableObservable.autoConnect();
        }
    }

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            isError = false;
            result = null;
        }
    }

    public T getCachedResult() {
        return result;
    }

    public boolean isError() {
        return isError;
    }

}

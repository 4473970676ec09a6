/*
 * Runs a repeating, part-by-part load and publishes its progress. start builds one chain that
 * recomputes arguments with prepareArgs each round, fetches a part and lets the subclass process
 * it on the io thread. The subclass's delay and onErrorDelay decide when to repeat or retry, until
 * stopRequest or stop ends the load. Results go to a PublishSubject and statuses to a
 * BehaviorSubject, while a timer emits INVALIDATE_DATA as the load runs. loadSubscription is the
 * shared switch checked by the map step, takeUntil and isLoadFinish; stop, completion and errors
 * the subclass marks as final unsubscribe it.
 */
package ru.ralvoza.space.utilities.rx;

import java.util.concurrent.TimeUnit;

import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import static ru.ralvoza.space.utilities.rx.PartialDateLoader.InvalidateEvent.INVALIDATE_DATA;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.InvalidateEvent.START;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.InvalidateEvent.STOP;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.Status.BACKGROUND_ERROR;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.Status.CANCELED;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.Status.COMPLETE;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.Status.LOAD_PART_SUCCESS;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.Status.LOAD_START;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.Status.NETWORK_ERROR;
import static ru.ralvoza.space.utilities.rx.PartialDateLoader.Status.UNKNOWN_ERROR;

public abstract class PartialDateLoader<T, R> {

    /**
     * 10 * 1000 ms, so the timer fires every 10 seconds.
     */
    private static final long INVALIDATE_TIME = 10 * 1000;

    private BehaviorSubject<Status> requestStatusSubject;
    private PublishSubject<T> requestResultSubject;
    private PublishSubject<InvalidateEvent> invalidatePublishSubject;
    private Subscription loadSubscription;
    private boolean hasBackgroundError;
    private Subscription invalidateTimerSubscription;

    public PartialDateLoader() {
        requestStatusSubject = BehaviorSubject.create();
        requestResultSubject = PublishSubject.create();
        invalidatePublishSubject = PublishSubject.create();
    }

    public void start() {
        // repeatWhen schedules the next round through delay(); retryWhen lets onErrorInternal
        // decide whether an error ends the loop. The holder is stored before the io thread starts,
        // so the first part already sees the load as running.
        CompositeSubscription subscription = new CompositeSubscription();
        loadSubscription = subscription;
        subscription.add(Observable
                .fromCallable(this::prepareArgs)
                .flatMap(this::getNextObservable)
                .map(t -> {
                    // A part that arrives after stop is not processed here, though it still flows
                    // on to takeUntil.
                    if (Utils.isSubscribed(loadSubscription)) processDatePart(t);
                    return t;
                })
                .repeatWhen(this::delay)
                .retryWhen(this::onErrorInternal)
                .takeUntil(this::stopRequestInternal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Each subscription of the chain announces LOAD_START and starts the
                    // invalidation timer together with the load.
                    requestStatusSubject.onNext(LOAD_START);
                    invalidateTimerStart();
                })
                .doOnUnsubscribe(() -> {
                    hasBackgroundError = false;
                    invalidateTimerStop();
                })
                .subscribe(t -> {
                    // Null parts pass through without a status change or result.
                    if (t == null) return;
                    // Has an effect only after a background error has stopped the timer; while the
                    // timer runs the call returns early.
                    invalidateTimerStart();
                    requestStatusSubject.onNext(LOAD_PART_SUCCESS);
                    requestResultSubject.onNext(t);
                    // Because the status subject replays its latest value, an observer that joins
                    // between parts sees LOAD_START, not the finished part.
                    requestStatusSubject.onNext(LOAD_START); // for next portion
                }, throwable -> {
                    // Reached only when onErrorInternal returned an error, that is, when the
                    // subclass treated the failure as final.
                    if (stopReplayIfError(throwable)) {
                        Utils.unsubscribe(loadSubscription);
                        requestResultSubject.onError(throwable);
                    }

                    Status status = NetworkErrorSplitter.isInternetConnectionException(throwable) ?
                            NETWORK_ERROR : UNKNOWN_ERROR;
                    requestStatusSubject.onNext(status);
                }, () -> {
                    Utils.unsubscribe(loadSubscription);
                    requestStatusSubject.onNext(COMPLETE);
                    // The trailing null clears the subject's latest value: getRequestStatusSubject
                    // filters it out, and isLoadFinish counts it as finished.
                    requestStatusSubject.onNext(null);
                }));
    }

    private void invalidateTimerStart() {
        // Keeps a single timer, so later parts do not push the 10-second period back.
        if (Utils.isSubscribed(invalidateTimerSubscription)) return;
        // interval runs on Rx's computation scheduler by default, so notifyInvalidate and the
        // START/STOP events arrive off the main thread.
        invalidateTimerSubscription = Observable.interval(INVALIDATE_TIME, TimeUnit.MILLISECONDS)
                .doOnSubscribe(() -> invalidatePublishSubject.onNext(START))
                .doOnUnsubscribe(() -> invalidatePublishSubject.onNext(STOP))
                .subscribe(l -> notifyInvalidate());
    }

    private void invalidateTimerStop() {
        Utils.unsubscribe(invalidateTimerSubscription);
    }

    private boolean stopRequestInternal(T t) {
        // takeUntil with a predicate still emits the matching part and then completes, so the last
        // part is delivered before COMPLETE.
        return !Utils.isSubscribed(loadSubscription)
                || stopRequest(t);
    }

    public void stop() {
        invalidateTimerStop();
        // CANCELED is emitted only while a load is live, and before it is unsubscribed.
        if (Utils.isSubscribed(loadSubscription)) requestStatusSubject.onNext(CANCELED);
        Utils.unsubscribe(loadSubscription);
    }

    public Observable<Status> getRequestStatusSubject() {
        return requestStatusSubject.filter(status -> status != null);
    }

    public boolean isLoadFinish() {
        // BACKGROUND_ERROR, LOAD_START and LOAD_PART_SUCCESS count as unfinished even when no load
        // is live.
        return !Utils.isSubscribed(loadSubscription)
                && (requestStatusSubject.getValue() == null ||
                COMPLETE.equals(requestStatusSubject.getValue())
                || CANCELED.equals(requestStatusSubject.getValue())
                || NETWORK_ERROR.equals(requestStatusSubject.getValue())
                || UNKNOWN_ERROR.equals(requestStatusSubject.getValue()));
    }

    public boolean isHasBackgroundError() {
        return hasBackgroundError;
    }

    public Observable<T> getRequestResultSubject() {
        return requestResultSubject
                .filter(item -> item != null);
    }


    /**
     * Called for each upstream error, which marks a background error and pauses the timer. A final
     * error errors the result subject, ending that PublishSubject for all its observers, and
     * returns an error that ends the retries. Any other error is resubscribed when onErrorDelay
     * emits.
     */
    private Observable<?> onErrorInternal(Observable<? extends Throwable> errorObservable) {
        return errorObservable.flatMap(t -> {
            hasBackgroundError = true;
            requestStatusSubject.onNext(BACKGROUND_ERROR);
            invalidateTimerStop();
            Timber.e(t);
            if (stopReplayIfError(t)) {
                Utils.unsubscribe(loadSubscription);
                requestResultSubject.onError(t);
                Status status = NetworkErrorSplitter.isInternetConnectionException(t) ?
                        NETWORK_ERROR : UNKNOWN_ERROR;
                requestStatusSubject.onNext(status);
                return Observable.error(t);
            }
            return onErrorDelay(errorObservable);
        });
    }

    public Observable<InvalidateEvent> getInvalidatePublishSubject() {
        return invalidatePublishSubject;
    }

    public void notifyInvalidate() {
        invalidatePublishSubject.onNext(INVALIDATE_DATA);
    }

    protected abstract R prepareArgs();

    protected abstract Observable<T> getNextObservable(R r);

    /**
     * Method for process new result of request.
     *
     * @param result response data
     */
    protected abstract void processDatePart(T result);

    /**
     * Receives the completion of each round; each item the returned observable emits starts the
     * next round, and its completion ends the repeating.
     */
    protected abstract Observable<?> delay(Observable<? extends Void> nullObservable);

    protected abstract Observable<?> onErrorDelay(Observable<? extends Throwable> errorObservable);

    /**
     * True ends the load on this error instead of retrying.
     */
    protected abstract boolean stopReplayIfError(Throwable t);

    /**
     * Checked for each part after processing; true delivers that part and then completes the load.
     */
    protected abstract boolean stopRequest(T t);

    public enum Status {
        LOAD_START,
        LOAD_PART_SUCCESS,
        COMPLETE,
        UNKNOWN_ERROR,
        NETWORK_ERROR,
        BACKGROUND_ERROR,
        CANCELED
    }

    public enum InvalidateEvent {
        INVALIDATE_DATA, STOP, START
    }
}

/*
 * Polls a source until the subclass accepts a response, an error is final, or the try budget runs
 * out, reporting through LoadCallback. Each completion or error resubscribes the source after the
 * polling delay, triggered on the main thread, so onLoading fires again each round. The budget is
 * set by resetCounter and is used up only by delivered responses; loadData does not reset it.
 */
package ru.ralvoza.space.utilities.rx;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class RepeatDataLoader<RESPONSE> {

    private int trysCount;
    private long pollingDelay;
    private long pollingTimeout;

    private Subscription detailsSubscription;

    public RepeatDataLoader(long pollingDelay, long pollingTimeout) {
        this.pollingDelay = pollingDelay;
        this.pollingTimeout = pollingTimeout;
        resetCounter();
    }

    public void resetCounter() {
        // Number of responses allowed: timeout divided by delay, e.g. the fallbacks 300 / 30 give
        // 10 and 60000 / 1000 give 60; integer division drops any remainder.
        trysCount = (int) (getPollingTimeout() / getPollingDelay());
    }

    public void loadData(Observable<RESPONSE> observable, LoadCallback<RESPONSE> callback) {
        if (detailsSubscription != null && !detailsSubscription.isUnsubscribed())
            detailsSubscription.unsubscribe();
        detailsSubscription = observable
                .doOnSubscribe(callback::onLoading)
                .doOnError(t -> {
                    if (stopReplayIfError(t)) {
                        Utils.unsubscribe(detailsSubscription);
                        callback.onError(t);
                    }
                })
                .repeatWhen(completions -> completions
                        .delay(getPollingDelay(), TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .retryWhen(errors -> errors
                        .delay(getPollingDelay(), TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(response -> {
                    trysCount--;
                    // The timeout is checked before stopReply, so with 10 tries the tenth response
                    // is reported as a TimeoutException even if it would have been accepted.
                    if (checkTimeout()) {
                        Utils.unsubscribe(detailsSubscription);
                        callback.onError(new TimeoutException());
                    } else if (stopReply(response)) {
                        Utils.unsubscribe(detailsSubscription);
                        callback.onLoaded(response);
                    } else {
                        onReplay(response);
                    }
                }, t -> {
                    if (stopReplayIfError(t)) {
                        Utils.unsubscribe(detailsSubscription);
                        callback.onError(t);
                    }
                });
    }

    public void cancelLoad() {
        Utils.unsubscribe(detailsSubscription);
    }

    public boolean isCancelled() {
        return !Utils.isSubscribed(detailsSubscription);
    }

    private boolean checkTimeout() {
        return trysCount <= 0;
    }

    private long getPollingDelay() {
        // Non-positive values fall back to 30 ms; the timeout below falls back to 300 and matters
        // only as the numerator of the try count.
        return pollingDelay > 0 ? pollingDelay : 30;
    }

    private long getPollingTimeout() {
        return pollingTimeout > 0 ? pollingTimeout : 300;
    }

    protected void onReplay(RESPONSE response) {}

    protected abstract boolean stopReplayIfError(Throwable throwable);

    protected abstract boolean stopReply(RESPONSE response);

    public interface LoadCallback<RESPONSE> {
        void onLoading();
        void onLoaded(RESPONSE response);
        void onError(Throwable throwable);
    }
}

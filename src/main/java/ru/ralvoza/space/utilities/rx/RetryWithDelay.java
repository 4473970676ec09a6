package ru.ralvoza.space.utilities.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: resubscribes after delayMillis, at most maxRetries times, while needRetry
 * accepts the error. Otherwise the error is passed on. A StopRequestException is never retried.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            if (++retryCount <= maxRetries && needRetry(throwable)) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }

    protected boolean needRetry(Throwable t) {
        return !(t instanceof StopRequestException);
    }
}

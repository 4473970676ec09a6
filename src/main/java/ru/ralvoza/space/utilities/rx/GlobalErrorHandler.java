/*
 * Rx error callback that first runs an optional pre-action, then silently drops
 * ErrorAlreadyHandledException. Any other throwable goes to onErrorUnhandled, which subclasses may
 * override and which by default calls the wrapped handler when one was given.
 */
package ru.ralvoza.space.utilities.rx;

import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;

import rx.functions.Action0;
import rx.functions.Action1;

public class GlobalErrorHandler implements Action1<Throwable> {

    private Action1<Throwable> errorHandler;
    private Action0 beforeErrorHandling;

    public GlobalErrorHandler(Action0 beforeErrorHandling, Action1<Throwable> errorHandler) {
        this.errorHandler = errorHandler;
        this.beforeErrorHandling = beforeErrorHandling;
    }

    public GlobalErrorHandler(Action1<Throwable> errorHandler) {
        this(null, errorHandler);
    }

    @Override public void call(Throwable throwable) {
        // Runs before the type check, so it also runs for errors that are dropped as already
        // handled.
        if (beforeErrorHandling != null) beforeErrorHandling.call();

        if (throwable instanceof ErrorAlreadyHandledException) {
            return;
        }
        onErrorUnhandled(throwable);
    }

    protected void onErrorUnhandled(Throwable t) {
        if (errorHandler != null) errorHandler.call(t);
    }
}

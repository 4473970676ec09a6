package ru.ralvoza.space.utilities.rx;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * A handler for network/other errors during network subscribe
 */
public class NetworkErrorSplitter extends GlobalErrorHandler {

    /**
     * Routes connection errors to the first handler and everything else to the second.
     */
    public NetworkErrorSplitter(Action0 beforeErrorHandling, Action1<Throwable> internetConnectionExceptionHandler, Action1<Throwable> otherExceptionHandler) {
        super(beforeErrorHandling, throwable -> {
            // With a null connection handler, connection errors go to otherExceptionHandler. With
            // both handlers null, the error is ignored.
            if (isInternetConnectionException(throwable) && internetConnectionExceptionHandler != null) {
                internetConnectionExceptionHandler.call(throwable);
            } else {
                if (otherExceptionHandler != null) {
                    otherExceptionHandler.call(throwable);
                }
            }
        });
    }

    public NetworkErrorSplitter(Action1<Throwable> internetConnectionExceptionHandler, Action1<Throwable> otherExceptionHandler) {
        this(null, internetConnectionExceptionHandler, otherExceptionHandler);
    }

    /**
     * ConnectException is a SocketException subclass, so any socket failure, such as a reset
     * connection, counts here. HTTP status errors never do.
     */
    public static boolean isInternetConnectionException(Throwable t) {
        return t instanceof UnknownHostException
                || t instanceof ConnectException
                || t instanceof SocketException;
    }

    /**
     * Utility method for process Throwable in more compact form. Equivalent to use static constructor with call method.
     *
     * @param t                                 throwable
     * @param internetConnectionExceptionAction network error handler
     * @param otherExceptionAction              server error handler
     */
    public static void processThrowable(Throwable t, Action0 beforeErrorHandling, Action1<Throwable> internetConnectionExceptionAction, Action1<Throwable> otherExceptionAction) {
        // Builds a fresh splitter per call, so the pre-step and the already-handled check apply
        // exactly as in the instance form.
        new NetworkErrorSplitter(beforeErrorHandling, internetConnectionExceptionAction, otherExceptionAction).call(t);
    }

    /**
     * Utility method for process Throwable in more compact form. Equivalent to use static constructor with call method.
     *
     * @param t                                 throwable
     * @param internetConnectionExceptionAction network error handler
     * @param otherExceptionAction              server error handler
     */
    public static void processThrowable(Throwable t, Action1<Throwable> internetConnectionExceptionAction, Action1<Throwable> otherExceptionAction) {
        new NetworkErrorSplitter(internetConnectionExceptionAction, otherExceptionAction).call(t);
    }

    public static boolean isUnAuthorized(Throwable throwable) {
        // Only a retrofit HttpException carrying this code qualifies; every other throwable gives
        // false.
        return throwable instanceof HttpException && ((HttpException) throwable).code() == 401;
    }

    public static boolean isForbidden(Throwable throwable) {
        return throwable instanceof HttpException && ((HttpException) throwable).code() == 403;
    }
}

package ru.ralvoza.space.activities.webpoll.webviewclient;

import android.webkit.WebResourceResponse;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.error.IGlobalErrorHandler;

import rx.Observable;

/**
 * Calling the error handler is done by replicating the behavior of Retrofit with respect to the
 * error status.
 */
public class OkHttpClient {

    private static final int CACHE_SIZE = 10*1024*1024; // 10 Mb

    private okhttp3.OkHttpClient okHttpClient;
    private IGlobalErrorHandler globalErrorHandler;

    public OkHttpClient() {
        if (AtonApplication.getApp().getExternalCacheDir() == null) {
            AtonApplication.getApp().getCacheDir();
        }

        // Redirects are not followed, so a 302 comes back as a failed response and handleError can
        // read the status code from its Location header.
        okHttpClient = RestClient.createHttpClient()
                .followRedirects(false)
                .retryOnConnectionFailure(true)
                .build();

    }

    public void setGlobalErrorHandler(IGlobalErrorHandler globalErrorHandler) {
        this.globalErrorHandler = globalErrorHandler;
    }

    // takes the status code from the last path segment of the url, 400 if it can't be parsed
    private int parseStatusCodeFromUrl(String url) {
        try {
            String str = url.substring(url.lastIndexOf("/") + 1);
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 400;
        }
    }

    /**
     * Checks if the error is global, and if it is passes it to the global error handler.
     *
     * @param response Server response object.
     * @return true if the error was global. False otherwise.
     */
    private boolean handleError(okhttp3.Response response) {
        if(globalErrorHandler == null || response == null) {
            return false;
        }

        int code = response.code();

        // After this remapping, a 401 can come from either the response itself or its redirect
        // target.
        if (code == 302) {
            // obtaining error code from location header
            code = parseStatusCodeFromUrl(response.header("Location"));
        }

        if (code == 401) {
            // Only 401 goes to the global handler, and the handler's answer decides whether the
            // error counts as already handled.
            return globalErrorHandler.onUnauthorized(response.request().url().toString());
        }

        // other errors are handled in a general way
        return false;
    }

    public Observable<okhttp3.Response> doAsyncRequest(okhttp3.Request request) {
        return Observable.create(subscriber -> {
            try {
                okhttp3.Response response = okHttpClient.newCall(request).execute();
                // The response is emitted with its body open, and the subscriber reads it.
                if (response.isSuccessful()) {
                    // An unsubscribed subscriber gets neither the response nor an error.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } else {
                        response.close();
                    }
                } else {
                    if (!response.isSuccessful()) {
                        if (!subscriber.isUnsubscribed()) {
                            if (handleError(response)) {
                                response.close();
                                throw new ErrorAlreadyHandledException();
                            }

                            // HttpException keeps the status code and raw response available to
                            // onError handlers.
                            retrofit2.Response<String> retrofitResponse =
                                    retrofit2.Response.error(okhttp3.ResponseBody.create(
                                            response.body().contentType(), response.body().bytes()), response);

                            throw new HttpException(retrofitResponse);
                        } else {
                            response.close();
                        }
                    }
                }
            } catch (Exception e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Blocking call, used from shouldInterceptRequest off the main thread. Every failure, HTTP
     * errors included, leaves as a RuntimeException.
     */
    public WebResourceResponse  doRequest(Request request) {
        try {
            okhttp3.Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {

                // A missing Content-Type defaults to JSON with UTF-8.
                String contentType = response.header("Content-Type", "application/json;charset=UTF-8");
                okhttp3.MediaType mediaType = okhttp3.MediaType.parse(contentType);
                String mimeType = mediaType != null ? mediaType.type() + "/" + mediaType.subtype() : contentType;
                String charset = mediaType != null && mediaType.charset() != null ? mediaType.charset().name() : null;

                return new WebResourceResponse(
                        mimeType,
                        charset,
                        response.body().byteStream()
                );
            } else if (!response.isSuccessful()) {
                if (handleError(response)) {
                    response.close();
                    throw new ErrorAlreadyHandledException();
                }

                retrofit2.Response<String> retrofitResponse =
                        retrofit2.Response.error(okhttp3.ResponseBody.create(
                                response.body().contentType(), response.body().bytes()), response);

                throw new HttpException(retrofitResponse);
            }
        } catch (Exception e) {
            // Unchecked errors leave as they are, so the caller still tells a handled error or an
            // HTTP status apart.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }

        return null;
    }

}

/*
 * Routes page navigation through its own HTTP client instead of letting the WebView fetch pages.
 * Links go through doRequest, which clears cookies, cancels the previous load, adds the access
 * token for same-origin URLs and hands a WebViewItem to the callback on the main thread.
 * Subresources are fetched synchronously in shouldInterceptRequest, except fonts, base64 data URLs
 * and favicons. Pages form a chain through lastPage and each item's history page, which goBack
 * walks. Each callback call is skipped while no callback is set.
 */
package ru.ralvoza.space.activities.webpoll.webviewclient;

import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import ru.ralvoza.space.AtonApplication;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CustomWebViewClient extends WebViewClient implements DownloadListener {
    private static final String WEBKIT_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 4.2.1; en-us; Nexus 5 Build/JOP40D)" +
                    " AppleWebKit/535.19 (KHTML, like Gecko; googleweblight)" +
                    " Chrome/38.0.1025.166 Mobile Safari/535.19";

    /**
     * Shared by asynchronous page loads and synchronous subresource fetches.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Relative paths resolve against this base URL, and its scheme, host and port decide whether
     * the token is added.
     */
    private String host;
    private String token;
    private String currentPageTitle;

    /**
     * Head of the history chain; each item points to the page before it through getHistoryPage.
     */
    private WebViewItem lastPage;
    private IWebViewCallback callback;

    /**
     * Kept so that a new doRequest or stopLoading can cancel the load in flight.
     */
    private Subscription loadSubscription;

    public CustomWebViewClient(String host, String token){
        okHttpClient.setGlobalErrorHandler(AtonApplication.getApp());
        this.host = host;
        this.token = token;
    }

    public void loadUrl(String url) {
        doRequest(url);
    }

    public void loadPage(WebViewItem item) {
        doRequest(item.getCurrentUrl());
    }

    /**
     * Needs a page behind the current one, so after the first load alone this returns false.
     */
    public boolean canGoBack() {
        return lastPage != null && lastPage.getHistoryPage() != null;
    }

    /**
     * Nothing is refetched: the stored item is re-delivered through finishLoad, and the current
     * page drops out of the chain.
     */
    public void goBack() {
        if (canGoBack()) {
            lastPage = lastPage.getHistoryPage();
            if (callback != null) {
                callback.finishLoad(lastPage.getCurrentUrl(), lastPage);
            }
        }
    }

    public void setCallback(IWebViewCallback callback) {
        this.callback = callback;
    }

    public String getCurrentPageTitle() {
        return currentPageTitle;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      android.webkit.WebResourceRequest request) {
        // Favicon requests from subframes get an empty image response, so nothing is fetched for
        // them.
        if (!request.isForMainFrame() && request.getUrl().getPath() != null
                && request.getUrl().getPath().endsWith("/favicon.ico")) {
            try {
                return new WebResourceResponse("image/png", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other requests fall through to the string overload, which applies the remaining rules.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Base64 data URLs return null so the WebView handles them itself.
        if (url.contains(";base64,")) {
            return null;
        }

        if (url.endsWith("/favicon.ico")) {
            try {
                return new WebResourceResponse("image/png", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            HttpUrl.Builder builder;
            // A URL without "http" in it is taken as a path on host; for example, "/img/a.png"
            // gets host's scheme, host and port.
            if (!url.contains("http")) {
                builder = HttpUrl.parse(host).newBuilder();
                builder.encodedPath(url);
            } else {
                builder = HttpUrl.parse(url).newBuilder();
            }

            // Unlike page loads, subresource requests carry no access token.
            Request.Builder requestBuilder = new Request.Builder().url(builder.build());

            // fonts (woff, ttf, google fonts) are left to the WebView itself
            if (!url.contains("fonts.gstatic.com")
                    && !url.contains("fonts.googleapis.com")
                    && !url.contains(".woff")
                    && !url.contains(".ttf")) {
                // Asks for an uncompressed body, so the bytes streamed to the WebView need no
                // decoding.
                requestBuilder.addHeader("Accept-Encoding", "identity");

                // Blocks on the WebView's worker thread; a non-2xx status throws into the catch
                // below.
                return okHttpClient.doRequest(requestBuilder.build());
            }
        } catch (Throwable exception) {
            // This runs off the main thread, so the error is posted there; the method then returns
            // null.
            if(callback != null){
                new Handler(Looper.getMainLooper())
                        .post(() -> callback.onError(exception, lastPage.getCurrentUrl(), lastPage));
            }
        }

        // Null hands the request back to the WebView; this is reached for fonts and after an
        // error.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            android.webkit.WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The check is by substring, so "/data.json" also contains ".js" and is loaded by the
        // WebView.
        if (url.contains(".js") || url.contains(".css")) {
            return false;
        } else {
            // The callback gets the first chance to claim the URL; either way, true stops the
            // WebView's own navigation.
            if (callback != null && callback.overrideUrlLoad(url)) {
                return true;
            }

            doRequest(url);

            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Read after rendering and exposed through getCurrentPageTitle.
        currentPageTitle = view.getTitle();
        if (callback != null) {
            callback.finishRender();
        }
    }

    /**
     * A URL that doesn't contain host's text is taken as a path on host; if parsing fails, the
     * error is logged and null is returned.
     */
    private Request prepareRequest(String url) {
        try {
            HttpUrl baseUrl = HttpUrl.parse(host);
            HttpUrl.Builder builder;
            if (!url.contains(host)) {
                builder = baseUrl.newBuilder();
                builder.encodedPath(url);
            } else {
                builder = HttpUrl.parse(url).newBuilder();
            }

            // The token goes only to the same scheme, host and port as host, so absolute links to
            // other sites don't carry it.
            if (isSameOrigin(builder.build(), baseUrl)) {
                builder.addQueryParameter("access_token", token);
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(builder.build())
                    .addHeader("Accept-Encoding", "identity")
            ;
            return requestBuilder.build();
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
    }

    /**
     * Compares ports as HttpUrl reports them, so an explicit default port equals an omitted one;
     * the host match ignores case.
     */
    private static boolean isSameOrigin(HttpUrl target, HttpUrl base) {
        return base != null
                && target.scheme().equals(base.scheme())
                && target.host().equalsIgnoreCase(base.host())
                && target.port() == base.port();
    }

    private void doRequest(String url) {
        // Cookies are cleared and the previous load cancelled before each page load, so an older
        // result can't overwrite the new one.
        clearCache();
        stopLoading();

        Request request = prepareRequest(url);

        // The fetch and body read run on a new thread, and the result is delivered on the main
        // thread.
        loadSubscription = okHttpClient.doAsyncRequest(request)
                .subscribeOn(Schedulers.newThread())
                .flatMap(response -> Observable.just(loadHtml(response, url)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Runs on the calling thread when subscribe is made, before the request
                    // starts.
                    if (callback != null) {
                        callback.startLoad(url);
                    }
                })
                .subscribe(webviewItem -> {
                    stopLoading();
                    // Null means loadHtml reports the failure through onError on the main thread.
                    if (webviewItem == null) {
                        return;
                    }

                    webviewItem.setCurrentUrl(url);
                    webviewItem.setHost(host);

                    // Reloading the current URL replaces it rather than stacking a duplicate: with
                    // history A then B, reloading B keeps A behind the new B, while loading C
                    // gives C, B, A.
                    if (lastPage == null || !lastPage.getCurrentUrl().equals(url)) {
                        webviewItem.setHistoryPage(lastPage);
                    } else {
                        webviewItem.setHistoryPage(lastPage == null ? null : lastPage.getHistoryPage());
                    }

                    lastPage = webviewItem;
                    if (callback != null) {
                        callback.finishLoad(url, webviewItem);
                    }
                }, throwable -> {
                    stopLoading();
                    if (callback == null) {
                        return;
                    }
                    // Even on failure a placeholder page becomes current, so goBack still works
                    // from an error.
                    callback.onError(throwable, url, preparePageForError(url));
                });
    }

    /**
     * Links the page by the same rule as a successful load and makes it lastPage; both callers run
     * it on the main thread.
     */
    private WebViewItem preparePageForError(String url) {
        WebViewItem page = new WebViewItem();

        page.setCurrentUrl(url);
        page.setHost(host);

        if (lastPage == null || !lastPage.getCurrentUrl().equals(url)) {
            page.setHistoryPage(lastPage);
        } else {
            page.setHistoryPage(lastPage == null ? null : lastPage.getHistoryPage());
        }

        lastPage = page;
        return page;
    }

    /**
     * Does nothing when no load was started or the last one already ended.
     */
    public void stopLoading() {
        if (loadSubscription == null) {
            return;
        }
        if (loadSubscription.isUnsubscribed()) {
            return;
        }
        loadSubscription.unsubscribe();
    }

    /**
     * Runs on the worker thread. The charset stays UTF-8 when the body has no content type or
     * charset, which surfaces as the caught NullPointerException.
     */
    private WebViewItem loadHtml(Response response, String url) {
        String encoding = "UTF-8";
        try {
            encoding = response.body().contentType().charset().name();
        } catch (NullPointerException e) {
            //ok
        }

        try {
            WebViewItem page = new WebViewItem();
            // Reads the whole body into memory.
            String content = response.body().string();
            page.setEncoding(encoding);
            page.setContentType("text/html");
            page.setPage(content);
            return page;
        } catch (Exception e) {
            // The failure is posted to the main thread and null is returned, which the subscriber
            // skips.
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onError(e, url, preparePageForError(url));
                    }
                });
            }
        }
        return null;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is forwarded; the other download details go unused.
        if (callback != null) {
            callback.startDownload(url);
        }
    }

    @SuppressWarnings("deprecation")
    public void clearCache() {
        // From Lollipop, cookies are removed asynchronously and the result is only logged; older
        // versions use the synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(AtonApplication.getApp());
            CookieManager.getInstance().removeAllCookies(b -> {
                Timber.d("clearCache result %s", b);
            });
        } else {
            CookieSyncManager.createInstance(AtonApplication.getApp());
            CookieManager.getInstance().removeAllCookie();
        }
    }
}

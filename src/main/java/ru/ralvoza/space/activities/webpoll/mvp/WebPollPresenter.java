/*
 * Drives the web poll screen. It owns a CustomWebViewClient built from the stored server address
 * and access token, loads the start URL through it and reacts to its callbacks by updating the
 * view. Navigation to a URL containing "/private/poll/" is intercepted and turned into a poll save
 * request through the model, and the response becomes a ForecastData shown on the result screen.
 * currentPage remembers the last loaded or failed page for reload and titles. pollSubscription
 * tracks the running save request so that a second one is not started.
 */
package ru.ralvoza.space.activities.webpoll.mvp;

import android.text.TextUtils;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.webpoll.ForecastData;
import ru.ralvoza.space.activities.webpoll.webviewclient.CustomWebViewClient;
import ru.ralvoza.space.activities.webpoll.webviewclient.IWebViewCallback;
import ru.ralvoza.space.activities.webpoll.webviewclient.WebViewItem;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;

import timber.log.Timber;

public class WebPollPresenter implements IWebPollPresenter, IWebViewCallback {

    /**
     * Page URLs containing this part are polls, and their title is taken from the page itself.
     */
    private static final String POLL_URL_PART = "/static/polls/";
    /**
     * Navigation URLs containing this part are not loaded; they are sent to the server as a poll
     * save.
     */
    private static final String POLL_API_URL_PART = "/private/poll/";

    private final CustomWebViewClient webViewClient;

    private IWebPollView view;

    private String productUrl;
    private Subscription pollSubscription;
    private WebViewItem currentPage;
    private IWebPollModel model;

    public WebPollPresenter(IWebPollModel model, String productUrl) {
        this.model = model;
        this.productUrl = productUrl;
        String accessToken = SettingsStorage.getAccessToken();
        String serverAddress = SettingsStorage.getURLEndpoint();
        webViewClient = new CustomWebViewClient(serverAddress, accessToken);
        // Registers this presenter for the client's load, error, render and download callbacks.
        webViewClient.setCallback(this);
    }

    @Override public void showForecastResult(ForecastData data) {
        view.showForecastResult(data);
    }

    @Override
    public CustomWebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public void setView(IWebPollView view) {
        this.view = view;
    }

    @Override
    public void init() {
        webViewClient.loadUrl(productUrl);
    }

    @Override
    public void reload() {
        // Retries the page that last loaded or failed; before any callback has set currentPage, it
        // falls back to the start URL.
        if (currentPage != null) {
            webViewClient.loadUrl(currentPage.getCurrentUrl());
        } else {
            webViewClient.loadUrl(productUrl);
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }

    @Override
    public void onResume() { }

    @Override
    public boolean overrideUrlLoad(String url) {
        // Returning true marks the URL as handled here, so only non-poll-API URLs are left for the
        // client to load.
        if (isPollApiUrl(url)){
            goToPoll(url);
            return true;
        }

        return false;
    }

    @Override
    public void startLoad(String url) {
        // Each new load clears earlier errors and covers the WebView with the placeholder until
        // finishRender.
        view.hideAllErrors();
        view.showWebPlaceHolder();
    }

    private void cancelRequest(){
        // Stops the client's current load as well as the save request, and also works when no save
        // request was ever started.
        webViewClient.stopLoading();
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        view.hideLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable, String url, WebViewItem webViewItem) {
        // NetworkErrorSplitter sorts the throwable: the first lambda hides the loading dialog, the
        // second handles connection failures and the third handles any other error. Both error
        // branches keep the failed page as currentPage, so reload retries it, and set the title
        // from the failed URL.
        NetworkErrorSplitter.processThrowable(throwable,
                () -> view.hideLoadingDialog(),
                connectionException -> {
                    view.showInternetError(this::reload);
                    currentPage = webViewItem;
                    view.setTitle(prepareTitle(url));
                },
                unknownError -> {
                    view.showUnknownError(this::reload);
                    currentPage = webViewItem;
                    view.setTitle(prepareTitle(url));
                });
    }

    @Override
    public void finishLoad(String url, WebViewItem webViewItem) {
        view.hideAllErrors();
        // Stored before drawing so that finishRender, reload and goToPoll can use it.
        currentPage = webViewItem;
        view.drawWebView(currentPage);
        view.setTitle(prepareTitle(url));
    }

    @Override
    public void finishRender() {
        view.hideLoadingDialog();
        // Needs currentPage to be set, which finishLoad does before the page is drawn.
        view.setTitle(prepareTitle(currentPage.getCurrentUrl()));
        view.hideWebPlaceholder();
    }

    @Override
    public void startDownload(String url) {
        view.startDownLoadView(url);
    }

    private String prepareTitle(String url) {
        // Example: a URL containing "/static/polls/" takes the WebView's page title, or the
        // loading text while that title is empty; any other URL gets the showcase info title.
        if (url.contains(POLL_URL_PART)) {
            String title = webViewClient.getCurrentPageTitle();
            return TextUtils.isEmpty(title) ? getString(R.string.title_loading) : title;
        } else {
            return getString(R.string.showcase_title_info);
        }
    }

    private boolean isPollApiUrl(String url){
        return url.contains(POLL_API_URL_PART);
    }

    private void goToPoll(String url){
        // A poll save request is already running
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            return;
        }

        // Takes everything after the first "/private/poll/". Example: "/api/private/poll/7?a=b"
        // gives "7?a=b", which the model sends under "/api/private/poll/".
        int partIndex = url.indexOf(POLL_API_URL_PART);
        int pathStart = partIndex + POLL_API_URL_PART.length();
        String path = url.substring(pathStart);
        Timber.d("Poll params %s", path);
        pollSubscription = model.savePoll(path)
                .doOnSubscribe(() -> {
                    view.hideAllErrors();
                    view.showLoadingDialog(false, null);
                })
                .subscribe(response -> {
                            view.hideLoadingDialog();
                            // Unsubscribing marks the request as finished, so the guard at the top
                            // lets the next poll URL through.
                            pollSubscription.unsubscribe();
                            // The title comes from the page that was showing when the poll was
                            // sent; the other three strings come straight from the response.
                            ForecastData data = new ForecastData(prepareTitle(currentPage.getCurrentUrl()), response.getDescription(),
                                    response.getFullValue(), response.getFooter());
                            view.showForecastResult(data);
                        },
                        new NetworkErrorSplitter(() -> {
                            pollSubscription.unsubscribe();
                            view.hideLoadingDialog();
                        }, e -> {
                            view.showInternetErrorToast();
                        }, e -> {
                            view.showUnknownErrorToast();
                        }

                        ));
    }

    private String getString(int resourceId) {
        // Strings are read through the application object, so titles can be built without an
        // Activity reference.
        return AtonApplication.getApp().getString(resourceId);
    }
}

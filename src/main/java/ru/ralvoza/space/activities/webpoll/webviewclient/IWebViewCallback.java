/*
 * Receives load, render, download and error events from the web client, and may claim links before
 * loading.
 */
package ru.ralvoza.space.activities.webpoll.webviewclient;

public interface IWebViewCallback {
    void startLoad(String url);

    void finishLoad(String url, WebViewItem pageObject);

    void finishRender();

    void startDownload(String url);

    void onError(Throwable error, String url, WebViewItem errorPage);

    boolean overrideUrlLoad(String url);
}

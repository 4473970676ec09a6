/*
 * Presenter contract for the web poll screen: it supplies the WebView client, takes the view,
 * starts or repeats page loads, receives lifecycle events and forwards forecast results. The
 * activity calls setView before init.
 */
package ru.ralvoza.space.activities.webpoll.mvp;

import ru.ralvoza.space.activities.webpoll.ForecastData;
import ru.ralvoza.space.activities.webpoll.webviewclient.CustomWebViewClient;

public interface IWebPollPresenter {
    CustomWebViewClient getWebViewClient();

    void setView(IWebPollView view);

    void init();
    void reload();

    void onDestroy();
    void onResume();

    void showForecastResult(ForecastData data);
}

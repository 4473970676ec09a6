/*
 * Screen operations the presenter drives: error toasts, the placeholder shown over the web
 * content, the title, rendering a loaded page, handing off a download URL, opening the forecast
 * result and closing the screen. The loading dialog and inline error methods the presenter also
 * calls come from IBaseUIView.
 */
package ru.ralvoza.space.activities.webpoll.mvp;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.webpoll.ForecastData;
import ru.ralvoza.space.activities.webpoll.webviewclient.WebViewItem;

public interface IWebPollView extends IBaseUIView {
    void showInternetErrorToast();
    void showUnknownErrorToast();

    void showWebPlaceHolder();
    void hideWebPlaceholder();
    void setTitle(CharSequence title);
    void drawWebView(WebViewItem webViewItem);
    void startDownLoadView(String url);

    void showForecastResult(ForecastData data);
    void finish();
}

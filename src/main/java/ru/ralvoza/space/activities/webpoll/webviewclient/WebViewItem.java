package ru.ralvoza.space.activities.webpoll.webviewclient;

/**
 * One page fetched by CustomWebViewClient: its html with content type and encoding, the url and
 * host it came from, and the page before it (the back history chain).
 */
public class WebViewItem {

    private String currentUrl;
    private String host;
    private String page;
    private String contentType;
    private String encoding;
    private WebViewItem historyPage;

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public WebViewItem getHistoryPage() {
        return historyPage;
    }

    public void setHistoryPage(WebViewItem historyPage) {
        this.historyPage = historyPage;
    }
}

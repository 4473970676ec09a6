/*
 * Hosts a WebView for a product or poll page and acts as the view in a small MVP trio. onCreate
 * inflates and binds the layout and builds WebPollModel and WebPollPresenter with the URL from the
 * start Intent. It then installs the presenter's CustomWebViewClient on the WebView as both page
 * client and download listener. The presenter loads pages through that client and calls back here
 * to draw page content, toggle the placeholder and open the result screen. When that screen
 * returns RESULT_BACK_TO_POSTS, this activity closes too.
 */
package ru.ralvoza.space.activities.webpoll.mvp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.webpoll.ForecastData;
import ru.ralvoza.space.activities.webpoll.ForecastResultActivity;
import ru.ralvoza.space.activities.webpoll.webviewclient.WebViewItem;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.KeyboardUtils;

import timber.log.Timber;

public class WebPollActivity extends BaseActivityWithToolbar implements IWebPollView {

    /**
     * Intent extra key for the starting URL; initMVP reads it.
     */
    private static final String PRODUCT_URL = "PRODUCT_URL";

    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.placeholder) View placeHolder;

    private IWebPollModel model;
    private IWebPollPresenter presenter;
    private KeyboardUtils keyboardUtils;

    public static void startProductView(Activity activity, String productUrl) {
        Intent intent = new Intent(activity, WebPollActivity.class);
        intent.putExtra(PRODUCT_URL, productUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        // The order matters: initUI binds webView before initWebView uses it, and initMVP creates
        // the presenter whose client initWebView installs.
        initMVP();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.onDestroy stops the client's loading and any poll save request, then hides the
        // loading dialog.
        presenter.onDestroy();
    }

    private void initUI() {
        setContentView(R.layout.activity_web_poll);
        ButterKnife.bind(this);

        setTitle(getString(R.string.title_loading));
        // false shows the back button; true would hide it.
        setMenuState(false);
        keyboardUtils = new KeyboardUtils(this, getContentHolder());
    }

    private void initMVP() {
        Timber.d("initMVP");
        String productUrl = getIntent().getStringExtra(PRODUCT_URL);

        model = new WebPollModel();
        presenter = new WebPollPresenter(model, productUrl);
        presenter.setView(this);
        presenter.init();
    }

    private void setMenuState(boolean hideBack) {
        if (hideBack) {
            hideBackButton();
        } else {
            showBackButton();
        }
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // Consuming long clicks and marking the view not long-clickable stop long-press handling
        // such as text selection inside the page.
        webView.setOnLongClickListener(v -> true);
        webView.setLongClickable(false);
        webView.setWebViewClient(presenter.getWebViewClient());
        // The same client object also receives download events, which reach the presenter's
        // startDownload.
        webView.setDownloadListener(presenter.getWebViewClient());
    }

    @Override
    public void onBackPressed() {
        // Back always closes the whole screen and does not step back through pages loaded in the
        // WebView.
        finish();
    }

    @Override
    public void showInternetErrorToast() {
        CustomFontToast.makeText(this, getString(R.string.error_message_no_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnknownErrorToast() {
        CustomFontToast.makeText(this, getString(R.string.error_message_something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWebPlaceHolder() {
        webView.setVisibility(View.INVISIBLE);
        placeHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebPlaceholder() {
        placeHolder.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawWebView(WebViewItem webViewItem) {
        // The tag holds the hash of the last drawn WebViewItem, so the same item is not reloaded;
        // a null tag means nothing has been drawn yet. Example: an item hashing to 42 is drawn and
        // the tag becomes 42, and a later call with an item hashing to 42 does nothing.
        if ((webView.getTag() == null) || (!webView.getTag().equals(webViewItem.hashCode()))) {
            // The WebView stays hidden until rendering ends, when the presenter's finishRender
            // calls hideWebPlaceholder to show it again.
            webView.setVisibility(View.INVISIBLE);
            // The content is already fetched in the item. The host acts as the base URL for
            // relative links, and the history URL is the history page's current URL, or null when
            // the item has none.
            webView.loadDataWithBaseURL(
                    webViewItem.getHost(),
                    webViewItem.getPage(),
                    webViewItem.getContentType(),
                    webViewItem.getEncoding(),
                    webViewItem.getHistoryPage() == null ? null : webViewItem.getHistoryPage().getCurrentUrl()
            );
            webView.setTag(webViewItem.hashCode());
        }
    }

    @Override
    public void showForecastResult(ForecastData data) {
        ForecastResultActivity.start(this, data);
    }

    @Override
    public void startDownLoadView(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL goes to whichever app handles ACTION_VIEW for it, such as a browser.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the forecast screen's request code combined with its back-to-posts result closes
        // this screen, returning the user to the screen that started it.
        if(requestCode == ForecastResultActivity.REQUEST_FINISH_CODE){
            if(resultCode == ForecastResultActivity.RESULT_BACK_TO_POSTS){
                finish();
            }
        }
    }
}

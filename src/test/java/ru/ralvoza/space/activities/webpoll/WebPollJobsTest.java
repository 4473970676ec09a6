/*
 * Checks WebPollActivity and the ForecastResultActivity it leads to, against a local StubServer
 * with a user logged in before each test. openPage starts the poll screen with a PRODUCT_URL extra
 * and waits until the WebView has been given HTML through loadDataWithBaseURL; the tests read the
 * shown page from that record. The poll test plays a link tap by calling the WebView client's
 * shouldOverrideUrlLoading itself. It then checks both the next screen's parameters and the vote
 * the server stored. The last test builds the result screen from a ForecastData directly, with no
 * server round trip.
 */
package ru.ralvoza.space.activities.webpoll;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.webpoll.mvp.WebPollActivity;
import ru.ralvoza.space.stubserver.ShowcaseRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** The web poll and product page in a WebView, and the forecast result. */
@RunWith(HostTestRunner.class)
public class WebPollJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only once a page load has been recorded. Until then getLastLoadDataWithBaseURL is
     * null and callers would have nothing to read.
     */
    private WebPollActivity openPage(String url) throws InterruptedException {
        WebPollActivity poll = open(WebPollActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebPollActivity.class).putExtra("PRODUCT_URL", url));
        waitUntil(() -> shadowOf((WebView) poll.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        return poll;
    }

    @Test
    public void pollPageAnswerIsSavedAndOpensForecastResult() throws Exception {
        WebView web = openPage("/static/polls/forecast").findViewById(R.id.web_view);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // The served HTML must hold the answer link. Its base URL must be the server endpoint, so
        // that relative links in it resolve against the server.
        assertTrue(page.data.contains("/api/private/poll/web/forecast?answer=up"));
        assertEquals(server.endpoint(), page.baseUrl);

        // Calling the client's hook directly replaces a real tap on the answer link inside the
        // page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "api/private/poll/web/forecast?answer=up");
        // The ForecastResultActivity start is fetched, and its START_PARAMS parcelable carries the
        // figures the result screen shows.
        ForecastData data = next(ForecastResultActivity.class).getParcelableExtra("START_PARAMS");
        assertEquals("100%", data.fullValue);
        // Votes are grouped by poll name on the server side. The first vote under forecast must be
        // the answer carried by the link.
        assertEquals("up", ShowcaseRoutes.pollVotes(server).get("forecast").get(0));
    }

    @Test
    public void productPageIsShownUnderInfoTitle() throws Exception {
        WebPollActivity page = openPage("/static/products/fund-sp500");
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("fund-sp500"));
        // Product pages get the title Информация.
        assertEquals("Информация", page.getTitle().toString());
    }

    @Test
    public void forecastResultShowsTextsAndBackReturnsToPosts() {
        // The ForecastData texts are passed by position. The asserts below show that the second is
        // the thanks message and the third is the full value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForecastResultActivity.class)
                .putExtra("START_PARAMS", new ForecastData("Прогноз", "Спасибо!", "62%", "Итоги через месяц"));
        ForecastResultActivity result = open(ForecastResultActivity.class, intent);
        assertEquals("62%", ((TextView) result.findViewById(R.id.full_value_view)).getText().toString());
        assertEquals("Спасибо!", ((TextView) result.findViewById(R.id.thanks_message)).getText().toString());
        result.findViewById(R.id.btn_back).performClick();
        assertTrue(result.isFinishing());
        // Back must finish the screen with RESULT_BACK_TO_POSTS as its result code.
        assertEquals(ForecastResultActivity.RESULT_BACK_TO_POSTS, shadowOf(result).getResultCode());
    }
}

/*
 * Checks the native showcase flow against a StubServer as user 1001. The main list opens a
 * product's details and its category, and a category lists its products. Buying from the details
 * records a request and opens the purchase result, whose buttons cancel the request or go back.
 * The last three tests feed JSON straight into ShowcaseDataTransformation and the filtering and
 * view transformations, with no screen. List rows are found among the adapter's items, scrolled
 * into view and tapped on their click_view.
 */
package ru.ralvoza.space.activities.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.showcase.dataitems.ChartConfigDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataList;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseDataTransformation;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseItemType;
import ru.ralvoza.space.activities.showcase.detatils.mvp.activity.NativeShowcaseDetailsActivity;
import ru.ralvoza.space.activities.showcase.list.category.NativeShowcaseCategoryActivity;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.activities.showcase.list.adapter.ShowcaseRecyclerAdapter;
import ru.ralvoza.space.activities.showcase.viewitems.ChartIdeaViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.MoreButtonIdeaViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseViewTransformation;
import ru.ralvoza.space.activities.showcase.viewitems.SimpleIdeaViewItem;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.IdeasListResponse;
import ru.ralvoza.space.network.responses.RawChartSet;
import ru.ralvoza.space.stubserver.ShowcaseRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** The showcase, a category, a product's details with its buy request, the purchase result. */
@RunWith(HostTestRunner.class)
public class ShowcaseJobsTest {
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
     * Depth-first search for the first shown TextView whose text contains the string. It returns
     * null when there is none, so it can serve as a wait condition for text to appear.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the rows the adapter holds, which include rows not yet laid out, unlike the
     * RecyclerView's child views.
     */
    private static List<ViewItem> items(RecyclerView list) {
        return ((ShowcaseRecyclerAdapter) list.getAdapter()).getItems();
    }

    /** Scrolls to the first row of the given kind and taps it. */
    private static void tap(RecyclerView list, Class<? extends ViewItem> kind) throws InterruptedException {
        // Counts up from the top to the first matching row; if no row matches, get throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!kind.isInstance(items(list).get(position))) position++;
        // Copied into an effectively final local so the lambda below can use it.
        int row = position;
        list.scrollToPosition(row);
        // scrollToPosition only requests a layout, so the test waits for the view holder before
        // tapping.
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.click_view).performClick();
    }

    @Test
    public void showcaseOpensProductDetailsAndItsCategory() throws Exception {
        RecyclerView list = open(NativeShowcaseActivity.class, null).findViewById(R.id.recyclerView);
        // Rows appear after the list loads from the server, so the test waits for a chart row.
        waitUntil(() -> items(list).stream().anyMatch(ChartIdeaViewItem.class::isInstance));
        tap(list, ChartIdeaViewItem.class);
        assertEquals("101", next(NativeShowcaseDetailsActivity.class).getBundleExtra("DATA").getString("productId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 600 ms count once
        // The section's more button is expected to open the category screen with its category code
        // in the DATA bundle.
        tap(list, MoreButtonIdeaViewItem.class);
        Intent category = next(NativeShowcaseCategoryActivity.class);
        assertEquals("EQUITY", category.getBundleExtra("DATA").getString("category"));
    }

    @Test
    public void categoryListsEveryProductOfItsCategoryAndTag() throws Exception {
        Activity category = open(NativeShowcaseCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), NativeShowcaseCategoryActivity.class)
                .putExtra("DATA", NativeShowcaseCategoryActivity.prepareBundle("EQUITY", "RUBLE", false, "Equity")));
        RecyclerView list = category.findViewById(R.id.recyclerView);
        waitUntil(() -> items(list).stream().anyMatch(SimpleIdeaViewItem.class::isInstance));
        // For EQUITY with the RUBLE tag, exactly two product rows, plain or chart, are expected,
        // and no more button.
        assertEquals(2, items(list).stream().filter(i -> i instanceof SimpleIdeaViewItem || i instanceof ChartIdeaViewItem).count());
        assertTrue(items(list).stream().noneMatch(MoreButtonIdeaViewItem.class::isInstance));
    }

    @Test
    public void buyOnDetailsRecordsRequestAndOpensPurchaseResult() throws Exception {
        Activity details = open(NativeShowcaseDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NativeShowcaseDetailsActivity.class)
                .putExtra("DATA", NativeShowcaseDetailsActivity.prepareBundle("101")));
        View root = details.getWindow().getDecorView();
        // The buy button is tapped only after the text appears, which marks the details as loaded.
        waitUntil(() -> find(root, "Купить") != null);
        root.findViewById(R.id.btn_buy).performClick();
        // The id the result screen receives must name a request the server holds for product 101,
        // still in status new.
        String requestId = next(PurchaseResultActivity.class).getStringExtra("BUY_REQUEST_ID");
        assertEquals("101", ShowcaseRoutes.buyRequests(server).get(requestId).get("product_id").getAsString());
        assertEquals("new", ShowcaseRoutes.buyRequests(server).get(requestId).get("status").getAsString());
    }

    @Test
    public void purchaseResultCancelsRequestAndBackCancelsNothing() throws Exception {
        // The request is made directly through RestClient so the result screen can be tested
        // alone; toBlocking waits for the response.
        String requestId = RestClient.getProductService().buyProduct("102").toBlocking().first().getRequestId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseResultActivity.class).putExtra("BUY_REQUEST_ID", requestId);
        PurchaseResultActivity result = open(PurchaseResultActivity.class, intent);
        result.findViewById(R.id.btn_purchase_cancel).performClick();
        // Cancel finishes the screen with RESULT_CANCELED, and the server then holds the request
        // as cancelled.
        waitUntil(result::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(result).getResultCode());
        assertEquals("cancelled", ShowcaseRoutes.buyRequests(server).get(requestId).get("status").getAsString());

        // Reopened with BUY_GO_TO_POSTS added, the back button is expected to finish the screen
        // with RESULT_BACK_TO_POSTS.
        PurchaseResultActivity again = open(PurchaseResultActivity.class, intent.putExtra("BUY_GO_TO_POSTS", true));
        again.findViewById(R.id.btn_purchase_back_to_showcase).performClick();
        assertEquals(PurchaseResultActivity.RESULT_BACK_TO_POSTS, shadowOf(again).getResultCode());
    }

    @Test
    public void transformationDropsTemplatesAndEmptyMoreButtonsAndSortsPeriods() {
        // One product of type 7 with a more button of value 0, a field and a detail element that
        // each hold a ${} template, and periods given out of order, one of them not a whole
        // number.
        IdeasListResponse raw = new Gson().fromJson("{\"status\":\"ok\",\"chart_config\":{\"periods\":["
                + "{\"title\":\"год\",\"period\":\"365\"},{\"title\":\"мес\",\"period\":\"30\"},{\"title\":\"?\",\"period\":\"1M\"}]},"
                + "\"products\":[{\"id\":\"1\",\"type\":7,\"more_button\":{\"value\":0},"
                + "\"fields\":[{\"title\":\"Доход\",\"value\":\"${yield}\"},{\"title\":\"Срок\",\"value\":\"1 год\"}],"
                + "\"detail_elements\":[{\"type\":\"TEXT\",\"value\":\"${text}\"},{\"type\":\"TEXT\",\"value\":\"Текст\"}]}]}",
                IdeasListResponse.class);
        ProductDataList list = ShowcaseDataTransformation.transformProductDataList(raw);
        ProductDataItem product = list.getItems().get(0);
        // Type 7 is expected to map to UNDEF.
        assertEquals(ShowcaseItemType.UNDEF, product.getType());
        // A more button whose value is 0 becomes null.
        assertNull(product.getMoreButtonItem());
        // The templated field becomes null but keeps its slot, so the plain field stays at index
        // 1. The templated detail element is removed outright, leaving one.
        assertNull(product.getIdeaFields().get(0));
        assertEquals("1 год", product.getIdeaFields().get(1).getValue());
        assertEquals(1, product.getDetailsElements().size());
        ChartConfigDataItem config = list.getChartConfig();
        // Periods come back sorted by number, and 1M is read as 0.
        assertEquals(Arrays.asList(0, 30, 365), Arrays.asList(config.getChartPeriods().get(0).getPeriod(),
                config.getChartPeriods().get(1).getPeriod(), config.getChartPeriods().get(2).getPeriod()));
    }

    @Test
    public void chartPointWithoutValueIsLeftOutOfRangeAndLine() {
        // Three points, the middle one with no y.
        IdeasListResponse raw = new Gson().fromJson("{\"products\":[{\"id\":\"1\",\"type\":1,\"charts\":[{\"title\":\"a\",\"color\":\"#FF0000\","
                + "\"points\":[{\"x\":-2,\"y\":100},{\"x\":-1},{\"x\":0,\"y\":150}]}]}]}", IdeasListResponse.class);
        List<RawChartSet> charts = ShowcaseDataTransformation.transformProductDataList(raw).getItems().get(0).getCharts();
        // Only the two valued points, 100 and 150, count toward the range, and getValue1 is
        // expected to be 50.
        assertEquals(50.0, NativeShowcaseDataFiltration.findYMinMax(charts).getValue1(), 0);
        // The line keeps two points and leaves out the one without a value.
        assertEquals(2, ShowcaseViewTransformation.transformChartPoints(charts.get(0).getPoints()).size());
    }

    @Test
    public void periodFilterKeepsOnlyPointsInsideThePeriod() {
        // With a period of 30, the points at -40 and -30 fall outside, and the points at -29 and 0
        // stay.
        IdeasListResponse raw = new Gson().fromJson("{\"products\":[{\"id\":\"1\",\"type\":1,\"charts\":[{\"title\":\"a\",\"color\":\"#FF0000\","
                + "\"points\":[{\"x\":-40,\"y\":100},{\"x\":-30,\"y\":101},{\"x\":-29,\"y\":102},{\"x\":0,\"y\":103}]}]}],"
                + "\"chart_config\":{\"periods\":[{\"title\":\"мес\",\"period\":\"30\"}]}}", IdeasListResponse.class);
        ProductDataList list = ShowcaseDataTransformation.transformProductDataList(raw);
        ProductDataList month = NativeShowcaseDataFiltration.filterChartByPeriod(list, list.getChartConfig().getChartPeriods().get(0));
        assertEquals(2, month.getItems().get(0).getCharts().get(0).getPoints().size());
        // The filter leaves the source list untouched; it still holds all four points.
        assertEquals(4, list.getItems().get(0).getCharts().get(0).getPoints().size());
        // The first point kept is -29, so -30 lies on the excluded side of the bound.
        assertTrue(month.getItems().get(0).getCharts().get(0).getPoints().get(0).getX() == -29L);
    }
}

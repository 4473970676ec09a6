/*
 * Exercises the quotations catalog, equity and bond details, and the home-screen quotation widgets
 * against a stub server with user 1001 logged in. Detail screens are reached the way a user
 * reaches them: openFromCatalog opens the catalog on a page, finds a shown row by its text, taps
 * it and opens the screen it starts. Because the details header lays itself out again on every
 * layout, the Choreographer is paused before a detail screen opens. After that, waitFrames has to
 * move the clock forward a frame at a time for the screen to progress. The widget tests place
 * widgets through WidgetHost and read their rows as RemoteViews, which text inflates to get at the
 * shown strings.
 */
package ru.ralvoza.space.activities.quotations;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.PortfolioJobsTest;
import ru.ralvoza.space.activities.portfolio.extended.details.product.ExtendedAssetDetailsActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.quotations.catalog.IQuotationsCatalogView;
import ru.ralvoza.space.activities.quotations.catalog.QuotationsCatalogActivity;
import ru.ralvoza.space.activities.quotations.details.activity.BondsDetailsActivity;
import ru.ralvoza.space.activities.quotations.details.activity.EquityDetailsActivity;
import ru.ralvoza.space.activities.quotations.details.activity.QuotationDetailsEquityWidgetActivity;
import ru.ralvoza.space.activities.quotations.widget.alarm.WidgetServiceUpdateReceiver;
import ru.ralvoza.space.activities.quotations.widget.config.QuotationWidgetConfigActivity;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetBig;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetProvider;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetSmall;
import ru.ralvoza.space.activities.showcase.PurchaseResultActivity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.network.responses.QuotationsInfo;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.PortfolioRoutes;
import ru.ralvoza.space.stubserver.QuotationRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** The quotations catalog, equity and bond details, the home-screen widget and its settings. */
@RunWith(HostTestRunner.class)
public class QuotationJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
        // Called after logIn with the same user id, so widget work runs for the logged-in user.
        WidgetHost.openSession("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        // A depth-first search in child order. isShown requires the view and all its ancestors to
        // be visible, so hidden pages of the screen are skipped.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static String text(RemoteViews row, int id) {
        // Inflates the RemoteViews into a throwaway FrameLayout parent, so the row's text can be
        // read from a real TextView.
        View view = row.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the catalog on a page and taps the row showing rowText; returns the screen it starts. */
    private static <T extends Activity> T openFromCatalog(IQuotationsCatalogView.CatalogPage page, String rowText,
                                                          Class<T> screen, Intent catalogIntent) throws Exception {
        // catalogIntent may be null to open the catalog with no extras, or an intent captured from
        // an earlier screen.
        QuotationsCatalogActivity catalog = open(QuotationsCatalogActivity.class, catalogIntent);
        catalog.setCurrentPage(page);
        View root = catalog.getWindow().getDecorView();
        waitUntil(() -> findText(root, rowText) != null);
        // The details header re-lays itself out on every layout (measureHeader), which an unpaused
        // Choreographer runs without end; paused, frames wait for the clock.
        ShadowChoreographer.setPaused(true);
        rowOf(findText(root, rowText)).performClick();
        // next returns the intent the tap started, and open then launches the details screen from
        // it.
        return open(screen, next(screen));
    }

    /**
     * Runs the main looper with the clock moving a frame at a time: on the paused Choreographer the
     * details screen's pending layout holds later messages until its frame runs.
     */
    private static void waitFrames(BooleanSupplier condition) throws InterruptedException {
        // A 15 second limit. Each pass moves the main looper's clock forward 20 ms and also sleeps
        // 20 ms of real time, so background threads can deliver results.
        long end = System.currentTimeMillis() + 15000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The assertion uses the last result the condition returned, so a condition that turns
        // true on the final pass still counts.
        assertTrue(met);
    }

    private static void waitForTitle(Activity details, String title) throws InterruptedException {
        // contentEquals compares against whatever CharSequence the TextView holds, spans included.
        waitFrames(() -> title.contentEquals(((TextView) details.findViewById(R.id.title_text)).getText()));
    }

    @Test
    public void recreatedDetailsReopenCatalogAndItsEquityRowOpensDetails() throws Exception {
        // The widget builds a PendingIntent, and the shadow hands back the intent saved inside it.
        Intent fromWidget = shadowOf(QuotationDetailsEquityWidgetActivity.preparePendingStartIntent(
                RuntimeEnvironment.getApplication(), "SBER", 5)).getSavedIntent();
        // Creating with a non-null Bundle imitates a recreated screen. The screen then starts the
        // catalog instead of showing details, and that intent is taken below.
        Robolectric.buildActivity(QuotationDetailsEquityWidgetActivity.class, fromWidget).create(new Bundle());
        Intent catalog = next(QuotationsCatalogActivity.class);
        EquityDetailsActivity details = openFromCatalog(IQuotationsCatalogView.CatalogPage.EQUITIES, "Сбербанк",
                EquityDetailsActivity.class, catalog);
        // The details reached from the catalog's Сбербанк row were started for the key SBER.
        assertEquals("SBER", details.getIntent().getBundleExtra("DATA").getString("QUOTATION_KEY"));
    }

    @Test
    public void equityDetailsShowPriceAndFavouriteReachesFavouritesList() throws Exception {
        Activity details = openFromCatalog(IQuotationsCatalogView.CatalogPage.EQUITIES, "Сбербанк", EquityDetailsActivity.class, null);
        waitForTitle(details, "Сбербанк");
        // The price field starts with 270 from the server's SBER quotation.
        assertTrue(((TextView) details.findViewById(R.id.issuer_sum)).getText().toString().startsWith("270"));
        // the Информация page lists the stand-in's figures (its year range ends at 351,65)
        waitFrames(() -> findText(details.findViewById(R.id.items_holder), "351,65") != null);
        ru.ralvoza.space.ui.CustomCheckableImageView favorite = details.findViewById(R.id.image_favorite_button);
        // The favourite control accepts a click only once isCanChecked is true, so the test waits
        // for that.
        waitFrames(favorite::isCanChecked);
        favorite.performClick();
        waitFrames(() -> QuotationRoutes.favorites(server).contains("SBER"));
        // The app's REST client reads the favourites back, and SBER comes first.
        List<QuotationsInfo> favourites = RestClient.getQuotationsService().getFavorites("").toBlocking().first().getQuotationsInfoList();
        assertEquals("SBER", favourites.get(0).getKey());
    }

    @Test
    public void favouriteBondOpensBondDetailsWhoseBuySendsRequest() throws Exception {
        // Adding RZD28 on the server before the catalog opens puts the bond on the favourites
        // page.
        QuotationRoutes.favorites(server).add("RZD28");
        // the bond's row shows its ask price, as do its details
        Activity details = openFromCatalog(IQuotationsCatalogView.CatalogPage.FAVORITE, "98,75", BondsDetailsActivity.class, null);
        waitForTitle(details, "РЖД-28");
        assertEquals("RU000A0JXN21", ((TextView) details.findViewById(R.id.issuer_subtitle)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.issuer_sum)).getText().toString().startsWith("98,75"));
        // AAA is expected among the bond's detail items.
        waitFrames(() -> findText(details.findViewById(R.id.items_holder), "AAA") != null);
        details.findViewById(R.id.btn_buy).performClick();
        // An array lets the lambda keep the started intent it found for the assertions below.
        Intent[] started = new Intent[1];
        waitFrames(() -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(PurchaseResultActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** From quotation details: a held equity opens its portfolio details, after the PIN if locked. */
    @Test
    public void heldEquityOpensExtendedAssetDetailsAfterPinUnlock() throws Exception {
        PortfolioRoutes.Broker broker = PortfolioRoutes.broker(server, "1001");
        // Setting a PIN hash for 2580 leaves the broker locked, so the asset details first have to
        // send the user to the PIN check.
        broker.pinHash = PortfolioJobsTest.hashed("2580");
        Activity details = openFromCatalog(IQuotationsCatalogView.CatalogPage.EQUITIES, "Сбербанк", EquityDetailsActivity.class, null);
        View portfolio = details.findViewById(R.id.portfolio_block);
        waitFrames(() -> portfolio.getVisibility() == View.VISIBLE);
        portfolio.performClick();
        Intent assetDetails = next(ExtendedAssetDetailsActivity.class);

        ActivityController<ExtendedAssetDetailsActivity> locked = Robolectric.buildActivity(ExtendedAssetDetailsActivity.class, assetDetails).setup();
        // The locked details screen finishes by itself after starting the PIN check, and it is
        // destroyed before the check is opened.
        waitFrames(locked.get()::isFinishing);
        locked.pause().stop().destroy();
        Intent pinCheck = next(PortfolioHostActivity.class);
        // The host is started directly on its PIN page.
        assertEquals("AUTH_PIN", String.valueOf(pinCheck.getSerializableExtra("START_PAGE")));
        Activity host = open(PortfolioHostActivity.class, pinCheck);
        // Entering 2580 matches the stored hash, and the server then marks the broker as
        // activated.
        PortfolioJobsTest.press(host, "2580");
        waitFrames(() -> broker.activated);

        // The same asset intent opens again after unlocking and now shows the holding's value.
        Activity asset = open(ExtendedAssetDetailsActivity.class, assetDetails);
        waitFrames(() -> ((TextView) asset.findViewById(R.id.asset_money)).getText().toString().startsWith("84 000"));
    }

    @Test
    public void widgetShowsRegisterButtonLoggedOutAndItsListLoggedIn() throws Exception {
        // An empty access token makes the widget treat the user as logged out.
        SettingsStorage.setAccessToken("");
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int loggedOut = WidgetHost.place(QuotationsWidgetBig.class, "Q_WIDGET_BIG");
        View view = shadowOf(manager).getViewFor(loggedOut);
        assertEquals(View.VISIBLE, view.findViewById(R.id.register_button).getVisibility());
        // While logged out, only the register button shows and the quotation list is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.widget_view_multi).getVisibility());

        // After logging in again, a newly placed widget shows its list. That list holds a single
        // row using the add-quotation layout, since nothing has been added yet.
        logIn(server, "1001");
        int id = WidgetHost.place(QuotationsWidgetBig.class, "Q_WIDGET_BIG");
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.widget_view_multi).getVisibility());
        List<RemoteViews> rows = WidgetHost.rows(id, "Q_WIDGET_BIG");
        assertEquals(1, rows.size());
        assertEquals(R.layout.quotation_widget_item_add, rows.get(0).getLayoutId());
    }

    @Test
    public void removingEveryWidgetOfOneKindKeepsTheOtherWidgetsUpdating() throws Exception {
        WidgetHost.place(QuotationsWidgetBig.class, "Q_WIDGET_BIG");
        // onLogIn starts the periodic update alarm, which should stay set while any widget
        // remains.
        WidgetServiceUpdateReceiver.onLogIn();
        // the system's broadcast once the last small widget is removed, the big one still placed
        new QuotationsWidgetSmall().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertTrue(WidgetServiceUpdateReceiver.getUpdateAlarm().isAlarmWorking(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void configAddsSearchedQuotationToWidgetList() throws Exception {
        int id = WidgetHost.place(QuotationsWidgetSmall.class, "Q_WIDGET_SMALL");
        // The config screen's PendingIntent is unwrapped to the intent that opens it for widget
        // id.
        Intent start = shadowOf(QuotationWidgetConfigActivity.prepareStartIntent(RuntimeEnvironment.getApplication(), id, false)).getSavedIntent();
        Activity config = open(QuotationWidgetConfigActivity.class, start);
        // The empty holder shows before anything is searched, and the search waits until the
        // screen is ready.
        waitUntil(() -> config.findViewById(R.id.empty_holder).getVisibility() == View.VISIBLE);
        ((TextView) config.findViewById(R.id.search_panel)).setText("Газ");
        View root = config.getWindow().getDecorView();
        waitUntil(() -> findText(root, "GAZP") != null);
        // The action button on the GAZP search row adds that quotation to the widget.
        rowOf(findText(root, "GAZP")).findViewById(R.id.button_action).performClick();
        waitUntil(() -> {
            // WidgetHost.rows throws checked exceptions, which a BooleanSupplier cannot throw, so
            // they are rethrown as AssertionError to fail the wait.
            try {
                List<RemoteViews> rows = WidgetHost.rows(id, "Q_WIDGET_SMALL");
                return rows.get(0).getLayoutId() == R.layout.quotation_widget_item
                        && text(rows.get(0), R.id.label_quotation_title).equals("GAZP");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void updateBroadcastFillsWidgetQuotationFromServer() throws Exception {
        int id = WidgetHost.place(QuotationsWidgetSmall.class, "Q_WIDGET_SMALL");
        // A newly added quotation first shows the loading row layout until an update fills it in.
        WidgetsPresenter.instance().addQuotationToWidget(id, "SBER", QuotationType.EQUITY);
        waitUntil(() -> {
            try {
                return WidgetHost.rows(id, "Q_WIDGET_SMALL").get(0).getLayoutId() == R.layout.quotation_widget_item_load;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The broadcast is sent explicitly to the update receiver, with the force flag set, to
        // make it refresh the widgets at once.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WidgetServiceUpdateReceiver.QUOTATION_WIDGETS_UPDATE_EVENT)
                .setClass(RuntimeEnvironment.getApplication(), WidgetServiceUpdateReceiver.class)
                .putExtra(WidgetServiceUpdateReceiver.QUOTATION_UPDATE_FORCE, true));
        waitUntil(() -> {
            try {
                RemoteViews row = WidgetHost.rows(id, "Q_WIDGET_SMALL").get(0);
                // The row switches to the quotation layout, and its sum starts with 270 from the
                // server.
                return row.getLayoutId() == R.layout.quotation_widget_item && text(row, R.id.label_quotation_sum).startsWith("270");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void widgetQuotationTapOpensEquityDetailsInNewTask() throws Exception {
        // Widget id 5 is arbitrary here, and the assertions expect the same value back in the
        // started intent.
        int id = 5;
        // The small provider receives the item-click broadcast with the extras a widget row click
        // carries for an equity quotation keyed SBER.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(QuotationsWidgetProvider.ACTION_ITEM_CLICK)
                .setClass(RuntimeEnvironment.getApplication(), QuotationsWidgetSmall.class)
                .putExtra("PARAM_WIDGET_ID", id).putExtra("PARAM_WIDGET_TYPE", "DATA_ITEM")
                .putExtra("quotation_click", true).putExtra("PARAM_QUOTATION_TYPE", "EQUITY")
                .putExtra("PARAM_QUOTATION_KEY", "SBER"));
        Intent started = next(QuotationDetailsEquityWidgetActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK shows the details open in a fresh task, on their own rather
        // than on top of whatever task was open.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("SBER", started.getBundleExtra("DATA").getString("QUOTATION_KEY"));
        assertEquals(id, started.getBundleExtra("DATA").getInt("QUOTATION_WIDGET_ID"));
    }
}

/*
 * Checks three quotation rules for a logged-in user: what a tap on a widget row starts, how many
 * rows the small widget shows as it fills, and which raw chart points the equity and bond
 * transformers keep. Each test starts a StubServer, logs user 1001 in and opens that user's
 * session through WidgetHost before anything touches the widget or its database, and tearDown
 * stops the server. Widget taps are broadcasts sent to QuotationsWidgetSmall, and the activity
 * they start is read back with next.
 */
package ru.ralvoza.space.activities.quotations;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.details.QuotationsChartTransformer;
import ru.ralvoza.space.activities.quotations.details.viewdata.EquityChartPointView;
import ru.ralvoza.space.activities.quotations.widget.config.QuotationWidgetConfigActivity;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetProvider;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetSmall;
import ru.ralvoza.space.activities.service.SplashScreenActivity;
import ru.ralvoza.space.database.entitiy.EquityChartEntity;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** The rules the quotation jobs rest on: widget taps, the widget's size limit, chart points. */
@RunWith(HostTestRunner.class)
public class QuotationRulesTest {
    /**
     * Set anew in setUp for every test and stopped in tearDown, so each test talks to its own
     * server.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
        // Uses the same user id as the login, because the app's database is named after the
        // session and must not change during the test.
        WidgetHost.openSession("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the broadcast a row of the small widget sends; the quotation extras are fixed to one
     * bond, so the tests vary only the widget id and the row kind.
     */
    private void tap(int widgetId, String itemType) {
        // The explicit class makes QuotationsWidgetSmall the only receiver of the broadcast.
        app.sendBroadcast(new Intent(QuotationsWidgetProvider.ACTION_ITEM_CLICK).setClass(app, QuotationsWidgetSmall.class)
                .putExtra("PARAM_WIDGET_ID", widgetId).putExtra("PARAM_WIDGET_TYPE", itemType)
                .putExtra("quotation_click", true).putExtra("PARAM_QUOTATION_TYPE", "BOND")
                .putExtra("PARAM_QUOTATION_KEY", "SU26238"));
    }

    @Test
    public void widgetTapsOpenSettingsOrStartAndDataTapsNeedLogin() throws Exception {
        // A tap on an add row of a valid widget is expected to open the config screen, with the
        // widget id in its DATA bundle.
        tap(7, "ADD_ITEM");
        assertEquals(7, next(QuotationWidgetConfigActivity.class).getBundleExtra("DATA").getInt("appWidgetId"));
        tap(7, "BUTTON_REGISTER_ITEM");
        next(SplashScreenActivity.class);
        // With INVALID_APPWIDGET_ID the same add tap is expected to start no activity at all.
        tap(AppWidgetManager.INVALID_APPWIDGET_ID, "ADD_ITEM");
        assertNull(shadowOf(app).getNextStartedActivity());
        // Once the access token is emptied, a tap on a data row is expected to lead to the splash
        // screen.
        SettingsStorage.setAccessToken("");
        tap(7, "DATA_ITEM");
        next(SplashScreenActivity.class);
    }

    @Test
    public void smallWidgetOffersAddOnlyBelowItsLimitOfTwo() throws Exception {
        // place returns only after the app has stored the widget, so quotations can be added to it
        // at once.
        int id = WidgetHost.place(QuotationsWidgetSmall.class, "Q_WIDGET_SMALL");
        WidgetsPresenter.instance().addQuotationToWidget(id, "SBER", QuotationType.EQUITY);
        // Rows load asynchronously, so the test waits. With one quotation the list holds a load
        // row for it plus an add row.
        waitUntil(() -> layouts(id).equals(Arrays.asList(R.layout.quotation_widget_item_load, R.layout.quotation_widget_item_add)));
        WidgetsPresenter.instance().addQuotationToWidget(id, "GAZP", QuotationType.EQUITY);
        // After the second quotation the add row is gone, which makes two the small widget's
        // limit.
        waitUntil(() -> layouts(id).equals(Arrays.asList(R.layout.quotation_widget_item_load, R.layout.quotation_widget_item_load)));
    }

    /**
     * Maps the widget's rows, in order, to their layout resource ids, so rows compare by kind. Any
     * failure is rethrown as an AssertionError, so the method can be called inside waitUntil
     * conditions.
     */
    private static List<Integer> layouts(int id) {
        try {
            List<RemoteViews> rows = WidgetHost.rows(id, "Q_WIDGET_SMALL");
            Integer[] ids = new Integer[rows.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = rows.get(i).getLayoutId();
            return Arrays.asList(ids);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every point gets the current time as its date; only price and volume vary, and either one
     * may be null.
     */
    private static EquityChartEntity point(Double price, Long volume) {
        EquityChartEntity entity = new EquityChartEntity();
        entity.setChartDateX1(new Date());
        entity.setPriceY(price);
        entity.setVolumeY2(volume);
        return entity;
    }

    @Test
    public void equityChartDropsPointsWithoutVolumeWhileBondChartKeepsThem() {
        // Of the four points, the second has no volume and the third has no price.
        List<EquityChartEntity> raw = Arrays.asList(point(10.0, 5L), point(11.0, null), point(null, 7L), point(12.5, 9L));
        // The equity transform keeps two points. The second point it keeps is the last raw one,
        // renumbered to index 1 and x 1 with its price of 12.5, so the dropped points leave no
        // gaps.
        List<EquityChartPointView> equity = QuotationsChartTransformer.transformQuotationChartRawItems(raw);
        assertEquals(2, equity.size());
        assertEquals(1, equity.get(1).getIndex());
        assertEquals(1f, equity.get(1).getX(), 0f);
        assertEquals(12.5, equity.get(1).getCostValue(), 0);
        // The bond transform keeps three points, and the point with a null volume stays at
        // position 1 with a null quantity.
        List<EquityChartPointView> bond = QuotationsChartTransformer.transformBondChartRawItems(raw);
        assertEquals(3, bond.size());
        assertNull(bond.get(1).getQuantity());
    }
}

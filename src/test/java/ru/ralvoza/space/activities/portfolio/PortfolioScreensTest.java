/*
 * Robolectric screen tests of the portfolio flows against a local StubServer, each starting from a
 * signed-in profile 1001 whose broker record is marked activated. A test opens
 * PortfolioHostActivity, consumes the login-check launch, asks the presenter to reload and waits
 * until the content holder shows the expected fragment, then clicks through rows and the
 * activities they open. Helpers read views without assuming layout details: texts gathers every
 * TextView's text under a view, and the page helpers return empty or null until a pager page has
 * its view, so waitUntil can poll them.
 */
package ru.ralvoza.space.activities.portfolio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

import ru.ralvoza.space.HostTestRunner;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.CashDetailsActivity;
import ru.ralvoza.space.activities.portfolio.extended.details.product.ExtendedAssetDetailsActivity;
import ru.ralvoza.space.activities.portfolio.extended.main.ExtendedPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.login.PortfolioAtonxFinishActivity;
import ru.ralvoza.space.activities.portfolio.page.HostAccess;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.PortfolioListFragment;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.AssetDetailsActivity;
import ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.pager.AssetDetailsPagerAdapter;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.PortfolioSwipeFragment;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.PortfolioDetailsPagerAdapter;
import ru.ralvoza.space.activities.publications.list.PublicationListsTest;
import ru.ralvoza.space.stubserver.PortfolioRoutes;
import ru.ralvoza.space.stubserver.PublicationStore;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;
import static ru.ralvoza.space.activities.quotations.QuotationJobsTest.findText;
import static ru.ralvoza.space.activities.quotations.QuotationJobsTest.rowOf;

/** The simple portfolio and its asset page's publications, the extended dashboard, a held bond's page and the cash details. */
@RunWith(HostTestRunner.class)
public class PortfolioScreensTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no server state carries between tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
        // The broker flag is set before any screen opens, so every test sees an activated broker
        // account for profile 1001.
        PortfolioRoutes.broker(server, "1001").activated = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** All texts shown under the view, one a line. */
    private static String texts(View view) {
        // Recursion is depth first, so texts appear in view-tree order; a view that is both a
        // TextView and a ViewGroup adds its own text before its children's.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Returns whatever fragment currently sits in the content holder, or null before one is
     * attached.
     */
    private static Fragment content(PortfolioHostActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.content_holder);
    }

    /** The portfolio tab after its login check, redrawn by the host's refresh path (reloadPortfolio). */
    private static ExtendedPortfolioFragment dashboard() throws Exception {
        PortfolioHostActivity host = open(PortfolioHostActivity.class, null);
        // next consumes the PortfolioAtonxFinishActivity launch that the host starts for its login
        // check.
        next(PortfolioAtonxFinishActivity.class);
        HostAccess.presenter(host).reloadPortfolio();
        // The reload replaces the content asynchronously, so the fragment is awaited before it is
        // cast.
        waitUntil(() -> content(host) instanceof ExtendedPortfolioFragment);
        return (ExtendedPortfolioFragment) content(host);
    }

    @Test
    public void refreshShowsExtendedDashboardWithTotalsAndProducts() throws Exception {
        View dashboard = dashboard().getView();
        TextView total = dashboard.findViewById(R.id.portfolio_total_money);
        // Every non-digit is stripped, so grouping spaces and the currency sign do not matter, but
        // fractional digits would be joined in too; the shown digits must read exactly 152400.
        waitUntil(() -> total.getText().toString().replaceAll("\\D", "").equals("152400"));
        // Category titles come from string resources, so the check follows whatever text the app
        // shows for them.
        String equities = RuntimeEnvironment.getApplication().getString(R.string.portfolio_category_equity);
        String bonds = RuntimeEnvironment.getApplication().getString(R.string.portfolio_category_bond);
        View products = dashboard.findViewById(R.id.products_view);
        waitUntil(() -> texts(products).contains(equities) && texts(products).contains(bonds));
    }

    @Test
    public void heldBondOpensItsPageWithTheBondFigures() throws Exception {
        RecyclerView products = dashboard().getView().findViewById(R.id.products_view);
        String bonds = RuntimeEnvironment.getApplication().getString(R.string.portfolio_category_bond);
        // The bond category row is awaited and clicked first; the held bond 26238 is waited for
        // only after that click.
        waitUntil(() -> findText(products, bonds) != null);
        rowOf(findText(products, bonds)).performClick();
        waitUntil(() -> findText(products, "26238") != null);
        // The click goes to the row's click_view, not to the row itself.
        rowOf(findText(products, "26238")).findViewById(R.id.click_view).performClick();
        // next returns the intent the click started, and open builds the asset activity from it.
        ExtendedAssetDetailsActivity asset = open(ExtendedAssetDetailsActivity.class, next(ExtendedAssetDetailsActivity.class));
        View info = asset.findViewById(R.id.recycler_additional_info);
        // Each bond row label is awaited in turn; the loop variable is effectively final, so the
        // lambda may capture it.
        for (int row : new int[]{R.string.bond_profit, R.string.bond_coupon_freq, R.string.bond_end_date}) {
            waitUntil(() -> texts(info).contains(RuntimeEnvironment.getApplication().getString(row)));
        }
        // With all figures loaded, the error view must stay hidden.
        assertEquals(View.GONE, asset.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void cashDetailsListCashByKindAndReturnPickedCurrency() throws Exception {
        View dashboard = dashboard().getView();
        // The first click_view in the dashboard exists only once data has arrived; clicking it
        // opens the cash details.
        waitUntil(() -> dashboard.findViewById(R.id.click_view) != null);
        dashboard.findViewById(R.id.click_view).performClick();
        CashDetailsActivity cash = open(CashDetailsActivity.class, next(CashDetailsActivity.class));
        String inAccount = RuntimeEnvironment.getApplication().getString(R.string.money_in_account);
        String blocked = RuntimeEnvironment.getApplication().getString(R.string.block_cash);
        View list = cash.findViewById(R.id.content_cash_recycler);
        // Both the in-account row and the blocked cash row must be listed.
        waitUntil(() -> texts(list).contains(inAccount) && texts(list).contains(blocked));

        // Currency chips are found by tag, which here is the currency code.
        cash.findViewById(R.id.portfolio_currency_holder).findViewWithTag("USD").performClick();
        // Picking a currency sets RESULT_OK, and the result intent carries the picked code back
        // through ExtendedDetailsResult.
        assertEquals(Activity.RESULT_OK, shadowOf(cash).getResultCode());
        assertEquals("USD", ExtendedDetailsResult.fromIntent(shadowOf(cash).getResultIntent()).getCurrencyCode());
    }

    /** Ids of the publications in the list of the asset page the pager shows. */
    private static Set<Integer> shownOnPage(AssetDetailsActivity details) {
        LoopingViewPager pager = details.findViewById(R.id.view_pager);
        Fragment page = ((AssetDetailsPagerAdapter) pager.getAdapter()).getCurrentPage(pager);
        // An empty set while the page or its view is missing lets waitUntil keep polling instead
        // of failing.
        return page == null || page.getView() == null ? Collections.emptySet() : PublicationListsTest.shown(page.getView());
    }

    /** The currency page the simple portfolio's pager shows. */
    private static View currencyPage(PortfolioHostActivity host) {
        ViewPager pager = content(host).getView().findViewById(R.id.view_pager);
        Fragment page = ((PortfolioDetailsPagerAdapter) pager.getAdapter()).getCurrentPage(pager);
        // Null until the pager has created the current page.
        return page == null ? null : page.getView();
    }

    @Test
    public void simplePortfolioListsCurrenciesAndAnAssetOpensItsPublications() throws Exception {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", 40);
        topic.addProperty("title", "Сбербанк");
        topic.addProperty("label", "SBER");
        topic.addProperty("message_count", 0);
        // A topic keyed by the label SBER and one publication, 120, tagged SBER let the asset page
        // show exactly that publication.
        PublicationStore.of(server).topics.put("SBER", topic);
        PublicationStore.of(server).add(120, 1765900000000L, "3", "message", "Сбербанк: итоги квартала", "SBER");
        // Turning off the extended flag makes the reload show PortfolioListFragment instead of the
        // dashboard.
        PortfolioRoutes.broker(server, "1001").extended = false;
        PortfolioHostActivity host = open(PortfolioHostActivity.class, null);
        next(PortfolioAtonxFinishActivity.class);
        HostAccess.presenter(host).reloadPortfolio();
        waitUntil(() -> content(host) instanceof PortfolioListFragment);
        RecyclerView currencies = content(host).getView().findViewById(R.id.items_new);
        // Headers are matched in upper case, formatted from assets_in_currency with the currency's
        // phrase.
        String rub = RuntimeEnvironment.getApplication().getString(R.string.assets_in_currency, "в рублях").toUpperCase();
        String usd = RuntimeEnvironment.getApplication().getString(R.string.assets_in_currency, "в долларах").toUpperCase();
        waitUntil(() -> texts(currencies).contains(rub) && texts(currencies).contains(usd));

        // The first currency row opens PortfolioSwipeFragment; its current page is awaited as
        // well, since the pager builds it after the fragment.
        currencies.getChildAt(0).findViewById(R.id.click_view).performClick();
        waitUntil(() -> content(host) instanceof PortfolioSwipeFragment && currencyPage(host) != null);
        RecyclerView assets = currencyPage(host).findViewById(R.id.recyclerView_actives);
        waitUntil(() -> texts(assets).contains("Сбербанк"));
        // The first asset row opens AssetDetailsActivity, whose title must be the asset name
        // Сбербанк.
        assets.getChildAt(0).performClick();
        AssetDetailsActivity details = open(AssetDetailsActivity.class, next(AssetDetailsActivity.class));
        assertEquals("Сбербанк", details.getTitle().toString());
        // The asset page's publication list must hold only id 120.
        waitUntil(() -> shownOnPage(details).equals(Collections.singleton(120)));
    }
}

/*
 * Covers the portfolio tab for user "1001", login to the broker side by SMS code or PIN, and the
 * parsing of portfolio data returned by the stub server. Each test gets its own server and a
 * Broker record that the tests read and set directly, for example activated and pinHash, to
 * prepare state or check its result. press, portfolioTab and hashed are public static so other
 * tests, such as the account-opening ones, can reuse them. Where a step must have no effect,
 * settle waits a fixed time instead of waiting for a next screen.
 */
package ru.ralvoza.space.activities.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ru.bscmsk.fingerly.cryptography.CryptographyUtils;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.message.PortfolioMessageFragment;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDataTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.login.PortfolioAtonxFinishActivity;
import ru.ralvoza.space.activities.portfolio.login.PortfolioBlockedActivity;
import ru.ralvoza.space.activities.portfolio.login.otp.PortfolioOtpActivity;
import ru.ralvoza.space.activities.portfolio.login.pin.create.PortfolioPinCreateActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.portfolio.simple.service.SimplePortfolioService;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.network.responses.PortfolioResponse;
import ru.ralvoza.space.stubserver.PortfolioRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** The portfolio tab, broker login (SMS code, PIN) and the portfolio data from the stand-in. */
@RunWith(HostTestRunner.class)
public class PortfolioJobsTest {
    /**
     * Key ids in digit order, so DIGITS[d] is the key for digit d on the PIN pad.
     */
    private static final int[] DIGITS = {R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three,
            R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine};
    private StubServer server;
    /**
     * The server-side state for "1001"; tests preset its fields or check them after the screens
     * have acted.
     */
    private PortfolioRoutes.Broker broker;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
        // Looked up after logIn so it belongs to the logged-in user.
        broker = PortfolioRoutes.broker(server, "1001");
    }

    /** A plain screen to start others from (the static starters need an Activity context). */
    private static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the digits on a screen with the app's PIN pad. */
    public static void press(Activity screen, String digits) {
        // Each character maps to its key by c - '0', for example "25" taps DIGITS[2] then
        // DIGITS[5]; only the characters 0-9 are valid.
        for (char c : digits.toCharArray()) screen.findViewById(DIGITS[c - '0']).performClick();
    }

    /** The signed-in user's Портфель tab, tapped on the feed: the portfolio screen it opens. */
    public static PortfolioHostActivity portfolioTab() throws InterruptedException {
        // Opens the feed and taps its portfolio button; the started host intent is then opened and
        // returned, so callers get the live host.
        open(PublicationListActivity.class, null).findViewById(R.id.holder_button_portfolio).performClick();
        return open(PortfolioHostActivity.class, next(PortfolioHostActivity.class));
    }

    /** Lets requests in flight come back and their results reach the screen. */
    private static void settle() throws InterruptedException {
        // Pumps the main looper every 20 ms for about 700 ms, so replies to requests already in
        // flight are handled before a test checks that nothing changed.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The hash the app sends for a PIN (same salt on creation and login). */
    public static String hashed(String pin) {
        // Spaces are removed from the hash so the value can be compared with broker.pinHash.
        return CryptographyUtils.getHashed(pin, "YOUR_PIN_SALT").replace(" ", "");
    }

    @Test
    public void tabWithBrokerAccountLeadsToLoginFinish() throws Exception {
        open(PortfolioHostActivity.class, null);
        // A user with a broker account goes from the host straight to the login finish screen.
        next(PortfolioAtonxFinishActivity.class);
    }

    @Test
    public void tabWithoutAccountOrRequestAsksForAnotherPhone() throws Exception {
        // Switching to "1002", who has neither account nor request, makes the host show the
        // message fragment.
        logIn(server, "1002");
        PortfolioHostActivity host = open(PortfolioHostActivity.class, null);
        waitUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.content_holder) instanceof PortfolioMessageFragment);
    }

    @Test
    public void smsCodeActivatesPortfolio_wrongCodeDoesNot() throws Exception {
        // The login by phone must succeed first so that the server has a code pending for the OTP
        // screen.
        assertTrue(RestClient.getPortfolioService().loginByPhone("9991234567").toBlocking().first().isOk());
        PortfolioOtpActivity.start(launcher(), "+7 999 123-45-67");
        PortfolioOtpActivity otp = open(PortfolioOtpActivity.class, next(PortfolioOtpActivity.class));
        press(otp, "999");
        settle();
        // A wrong code must leave the broker inactive; settle is needed because no screen change
        // shows that it was handled.
        assertFalse(broker.activated);
        press(otp, "123");
        next(PortfolioAtonxFinishActivity.class);
        // The right code activates the broker and opens the finish screen.
        assertTrue(broker.activated);
    }

    @Test
    public void pinIsStoredOnlyWhenRepeatedEqually() throws Exception {
        broker.activated = true;
        PortfolioPinCreateActivity create = open(PortfolioPinCreateActivity.class, null);
        press(create, "1234");
        press(create, "4321");
        settle();
        // Two different PINs must store nothing.
        assertNull(broker.pinHash);

        // A fresh screen is opened so the matching pair starts from empty input.
        create = open(PortfolioPinCreateActivity.class, null);
        press(create, "1234");
        press(create, "1234");
        next(PortfolioHostActivity.class);
        // A matching pair stores exactly the hash from hashed, and the host opens next.
        assertEquals(hashed("1234"), broker.pinHash);
    }

    @Test
    public void pinSetEarlierUnlocks_otherPinDoesNot() throws Exception {
        // Presets the PIN as if it had been created earlier, so only a login by PIN is tested.
        broker.pinHash = hashed("2580");
        PortfolioHostActivity.startForAuthPin(launcher());
        PortfolioHostActivity host = open(PortfolioHostActivity.class, next(PortfolioHostActivity.class));
        press(host, "1111");
        settle();
        // A wrong PIN must not activate the broker.
        assertFalse(broker.activated);
        press(host, "2580");
        next(PortfolioAtonxFinishActivity.class);
        assertTrue(broker.activated);
    }

    @Test
    public void backFromLoginFinishReturnsToPortfolioHost() throws Exception {
        PortfolioAtonxFinishActivity finish = open(PortfolioAtonxFinishActivity.class, null);
        finish.onBackPressed();
        Intent host = next(PortfolioHostActivity.class);
        // Back from the finish screen returns to the host with a START_PAGE extra.
        assertTrue(host.hasExtra("START_PAGE"));
    }

    @Test
    public void blockedPortfolioTabOpensBlockedScreenThatLeadsBackToFeed() throws Exception {
        // User "1003" is expected to land on the blocked screen from the tab.
        logIn(server, "1003");
        portfolioTab();
        PortfolioBlockedActivity blocked = open(PortfolioBlockedActivity.class, next(PortfolioBlockedActivity.class));
        // Waits for the exit button before tapping it, since the blocked screen may not have it at
        // once.
        waitUntil(() -> blocked.findViewById(R.id.button_exit) != null);
        blocked.findViewById(R.id.button_exit).performClick();
        next(PublicationListActivity.class);
    }

    @Test
    public void simplePortfolioNeedsLoginThenListsCurrencies() {
        SimplePortfolioService service = new SimplePortfolioService();
        PortfolioResponse locked = service.getPortfolioList().toBlocking().first();
        // Before activation the list call returns an error that asks for an SMS login.
        assertTrue(locked.isError() && locked.isSms());

        broker.activated = true;
        PortfolioResponse response = service.getPortfolioList().toBlocking().first();
        service.setCurrentPortfolio(response.getAssetsList());
        // After activation the response holds two currency groups, and the RUB group holds two
        // assets.
        assertEquals(2, service.getCurrentPortfolio().size());
        assertEquals(2, service.getPortfolioByCurrencyCode("RUB").assets.size());
        String all = RuntimeEnvironment.getApplication().getString(R.string.asset_category_all);
        // Filtering by the all category must keep both RUB assets.
        assertEquals(2, service.filterAssetByCategory(service.getPortfolioByCurrencyCode("RUB").assets, all).size());
    }

    @Test
    public void extendedPortfolioIsTransformedPerDateAndProductGroup() {
        broker.activated = true;
        // Null arguments ask for the main extended portfolio without further filters.
        ExtendedPortfolioResponse main = RestClient.getPortfolioService().getExtendedMain(null, null).toBlocking().first();
        List<PortfolioAccount> accounts = PortfolioDataTransformer.transformAccountItems(main.getExtendedResult());
        PortfolioAccount account = accounts.get(0);
        // The first account must have exactly two chart points, keyed by date.
        assertEquals(2, account.getChartPoints().size());
        Date today = new Date(1765929600000L);
        // compareTo equal to 0 is used so the scale of the number does not matter: 152400 and
        // 152400.00 compare equal, while equals would not.
        assertEquals(0, new BigDecimal("152400").compareTo(account.getChartPoints().get(today).getValueInCurrency().get("RUB")));
        assertEquals(0, new BigDecimal("0.082").compareTo(account.getChartPoints().get(today).getGetPortfolioMWR().get("RUB")));

        List<PortfolioProductInfo> equities = PortfolioDataTransformer.transformProductInfoList(
                RestClient.getPortfolioService().getProductsByDate(account.getCpId(), null).toBlocking().first().getProducts())
                .get("long").get("equity");
        // Products are grouped first under "long" and then under "equity", and that group must
        // hold two entries with currency info.
        assertEquals(2, equities.size());
        assertFalse(equities.get(0).getPortfolioCurrencyInfo().isEmpty());
    }
}

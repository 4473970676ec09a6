/*
 * Robolectric tests of the promo code dialogs, with profile 1001 signed in on a fresh StubServer.
 * The helper shown waits for a fragment of the asked type and returns the last one found, and
 * enter types a code, presses the button and waits for the dialog title to change, returning the
 * new title. Outcomes are read from the dialog texts, from the activations PromoRoutes recorded on
 * the server and from SettingsStorage.
 */
package ru.ralvoza.space.activities.promocodes;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.moreOptions.MoreOptionsActivity;
import ru.ralvoza.space.activities.promocodes.enter.EnterPromoCodeDialogFragment;
import ru.ralvoza.space.activities.promocodes.expired.ExpiredPromoCodeDialogFragment;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.PromoRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** Entering a promo code (checked, then activated), and the expired promo notice. */
@RunWith(HostTestRunner.class)
public class PromoCodeJobsTest {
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

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // reduce keeps the last match in the fragment manager's list when several fragments of
        // that type are present.
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> b).get();
    }

    private static String enter(View dialog, String code) throws InterruptedException {
        TextView title = dialog.findViewById(R.id.enterPromoCodeDialogTitle);
        // The title is captured before the click; enter returns only once the title differs from
        // it, so an outcome whose title equals the previous one would never be seen.
        String before = title.getText().toString();
        ((TextView) dialog.findViewById(R.id.enterPromoCodeEditText)).setText(code);
        dialog.findViewById(R.id.enterPromoCodeButton).performClick();
        waitUntil(() -> !before.equals(title.getText().toString()));
        return title.getText().toString();
    }

    @Test
    public void moreTabActivatesValidCodeOnceAndRefusesWrongOne() throws Exception {
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class).setup().get();
        more.findViewById(R.id.menu_item_promo).performClick();
        View dialog = shown(more, EnterPromoCodeDialogFragment.class).getView();

        assertEquals("Неверный промокод", enter(dialog, "NOPE"));
        dialog.findViewById(R.id.enterPromoCodeButton).performClick();
        assertEquals("Промокод принят", enter(dialog, "WELCOME2026"));
        // After acceptance the description shows the date until which the code is valid.
        assertEquals("Промокод действует до 31.12.2026",
                ((TextView) dialog.findViewById(R.id.enterPromoCodeDialogDescription)).getText().toString());
        // The server records the activating profile, 1001, under the code.
        assertEquals("1001", PromoRoutes.activated(server).get("WELCOME2026"));
        assertTrue(SettingsStorage.getPromoActivated());

        // Pressing the button after acceptance closes the dialog; the test waits until no such
        // fragment is left.
        dialog.findViewById(R.id.enterPromoCodeButton).performClick();
        waitUntil(() -> more.getSupportFragmentManager().getFragments().stream().noneMatch(EnterPromoCodeDialogFragment.class::isInstance));
        // Advancing the main looper by one second runs delayed work before the menu item is
        // pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        more.findViewById(R.id.menu_item_promo).performClick();
        View again = shown(more, EnterPromoCodeDialogFragment.class).getView();
        // Entering the same code a second time is refused as already activated.
        assertEquals("Промокод уже активирован", enter(again, "WELCOME2026"));
    }

    @Test
    public void checkedCodeIsSavedNotActivatedBeforeLogin() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(NativeShowcaseActivity.class).setup().get();
        // Shown on a showcase screen with false, the dialog only checks the code: the code is
        // stored locally, the activated flag stays false, and the server holds no activation for
        // it.
        EnterPromoCodeDialogFragment.newInstance(false).show(host.getSupportFragmentManager(), "promo");
        View dialog = shown(host, EnterPromoCodeDialogFragment.class).getView();
        assertEquals("Промокод принят", enter(dialog, "START30"));
        assertEquals("START30", SettingsStorage.getPromo());
        assertFalse(SettingsStorage.getPromoActivated());
        assertFalse(PromoRoutes.activated(server).containsKey("START30"));
    }

    @Test
    public void screenStartedWithPromoExpiredShowsNoticeUntilOk() throws Exception {
        // The PROMO_EXPIRED extra set to true makes the screen show the expired notice when it
        // starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeShowcaseActivity.class).putExtra(BaseActivity.PROMO_EXPIRED, true);
        FragmentActivity activity = Robolectric.buildActivity(NativeShowcaseActivity.class, intent).setup().get();
        ExpiredPromoCodeDialogFragment notice = shown(activity, ExpiredPromoCodeDialogFragment.class);
        assertEquals("Срок действия промокода истёк",
                ((TextView) notice.getView().findViewById(R.id.expiredPromoCodeDialogTitle)).getText().toString());
        // OK dismisses the notice; the wait checks that no ExpiredPromoCodeDialogFragment remains.
        notice.getView().findViewById(R.id.okButton).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(ExpiredPromoCodeDialogFragment.class::isInstance));
    }
}

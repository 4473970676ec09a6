package ru.ralvoza.space.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.HostTestRunner;
import ru.ralvoza.space.StartApp;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.AuthRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start-and-login tests: the stand-in, signing in, following started screens. */
public final class StartAndLoginSupport {
    private StartAndLoginSupport() {
    }

    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer().start();
        SettingsStorage.setURLEndpoint(server.endpoint());
        SettingsStorage.setYoutubeEndpoint(server.endpoint());
        // The start's own session load runs on an io thread: it sets the sessions, then restores a
        // session from a stored external id and writes back the token it read. Signing in before it
        // ends races it (a second session, whose settings file holds no token).
        waitUntil(() -> ReflectionHelpers.getField(AtonApplication.getApp().getSessionManager(), "sessions") != null);
        HostTestRunner.settleBackgroundWork();
        return server;
    }

    /** Signs the app in as a user of the stand-in, as a finished code check would. */
    public static void logIn(StubServer server, String userId) {
        SettingsStorage.setAccessToken(AuthRoutes.issueToken(server, userId));
        SettingsStorage.setExternalId(userId);
        // the sign-in ends on the font size screen, whose tap stores a size (0 draws texts 0 dp high)
        SettingsStorage.setFontSize(ChooseFontSizeActivity.FONT_SIZE_SMALL);
    }

    /** The next screen the app starts; fails unless it is of the given class. */
    public static Intent next(Class<? extends Activity> expected) throws InterruptedException {
        Intent next = StartApp.nextStartedActivity(RuntimeEnvironment.getApplication(), 15000);
        assertNotNull("no screen started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A bare activity to start screens from, as the app's own screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return (intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent)).setup().get();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    /** The one-time code the stand-in last wrote to its log. */
    public static String lastCode(StubServer server) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("one-time code")) return log.get(i).substring(log.get(i).length() - 3);
        }
        throw new AssertionError("no code in the server log");
    }
}

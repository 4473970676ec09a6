/*
 * Covers the push notifications list and the push settings screen for user 1000 against a stub
 * server. The list test first loads the system parameters and delivers a push through the
 * messaging service, then opens the list and taps rows to reach the moderation screen and the
 * settings. The settings test changes one switch, saves it, checks the server's stored config,
 * then reopens the screen to see the saved state read back. row is needed because the RecyclerView
 * binds its rows asynchronously.
 */
package ru.ralvoza.space.activities.pushes;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.AtonFirebaseMessagingService;
import ru.ralvoza.space.AtonFirebaseMessagingServiceTest;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.activity.ApprovePublicationsActivity;
import ru.ralvoza.space.activities.settings.push.PushSettingsActivity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.stubserver.PushRoutes;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.next;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** E2 the notifications list and E3 the push settings, against the stand-in. */
@RunWith(HostTestRunner.class)
public class PushListAndSettingsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Unlike the other suites, this one logs in as user 1000; the settings test reads that
        // user's config on the server.
        logIn(server, "1000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads the system parameters (the notification TTL) as the splash screen does. */
    public static void loadSystemParams() throws InterruptedException {
        // A one-element array lets the lambda set the flag. The repository is reset first so the
        // wait covers a real load. Errors are ignored, so only a successful load ends the wait.
        boolean[] done = {false};
        RepositoryManager.getSystemParametersRepository().resetCurrentSystemParameters();
        RepositoryManager.getSystemParametersRepository().loadSystemParameters().subscribe(p -> done[0] = true, e -> { });
        waitUntil(() -> done[0]);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null until the adapter position has a bound view holder, so callers wait for a non-null
        // row before tapping it.
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void listShowsTheStoredPushAndOpensItsScreenAndTheSettings() throws Exception {
        // The parameters are loaded before the push arrives, so the service has the notification
        // TTL when it stores the push.
        loadSystemParams();
        // The service is created directly and handed a MODERATION push built by the messaging
        // service's test helper, as if it came from Firebase.
        Robolectric.buildService(AtonFirebaseMessagingService.class).create().get()
                .onMessageReceived(AtonFirebaseMessagingServiceTest.push("m1", "MODERATION", null));

        PushListActivity screen = open(PushListActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // settings row, spacer, the push, spacer
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && row(list, 2) != null);
        assertTrue(row(list, 2).findViewById(R.id.label_message) != null);

        // Tapping the push leads to the moderation screen, and tapping row 0 leads to the
        // settings.
        row(list, 2).performClick();
        next(ApprovePublicationsActivity.class);
        row(list, 0).performClick();
        next(PushSettingsActivity.class);
    }

    @Test
    public void savedSwitchesAreReadBack() throws Exception {
        PushSettingsActivity screen = open(PushSettingsActivity.class, null);
        waitUntil(() -> screen.findViewById(R.id.settings_holder).getVisibility() == View.VISIBLE);
        SwitchCompat likes = screen.findViewById(R.id.check_push_like_message);
        // The likes switch starts on, as loaded from the server's config.
        assertTrue(likes.isChecked());

        // The click turns likes off. The enter button saves the settings, and the screen finishes
        // once the save is done.
        likes.performClick();
        screen.findViewById(R.id.button_enter).performClick();
        waitUntil(screen::isFinishing);
        // Only likes changes on the server; the comment setting stays true.
        assertFalse(PushRoutes.config(server, "1000").get("likes_notifications").getAsBoolean());
        assertTrue(PushRoutes.config(server, "1000").get("comment_notifications").getAsBoolean());

        // A fresh screen loads the saved state again, showing that the change was stored and not
        // only held in memory.
        PushSettingsActivity again = open(PushSettingsActivity.class, null);
        waitUntil(() -> again.findViewById(R.id.settings_holder).getVisibility() == View.VISIBLE);
        assertFalse(((SwitchCompat) again.findViewById(R.id.check_push_like_message)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.check_push_comment)).isChecked());
    }
}

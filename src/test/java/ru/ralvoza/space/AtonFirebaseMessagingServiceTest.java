/*
 * Robolectric tests that hand FCM messages, built from bundles, to the messaging service and check
 * the results: the push stored in the repository, the single notification posted, the activity its
 * tap intent names, and side effects such as a cleared promo or a sent token. Every test starts a
 * stub server first and stops it afterwards. receiveAndTap and stored are the shared steps; push
 * and stored are public static, so other tests can call them too.
 */
package ru.ralvoza.space;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.ralvoza.space.activities.moderating.publications.activity.ApprovePublicationsActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSingleActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.pushes.PushListActivity;
import ru.ralvoza.space.database.entitiy.PushEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.repositories.push.NotifyEvents;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.stubserver.StubServer;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** E1: FCM messages handed to the messaging service are stored, notified and routed on tap. */
@RunWith(HostTestRunner.class)
public class AtonFirebaseMessagingServiceTest {
    private StubServer server;
    /**
     * A fresh service per test, built through Robolectric with create() already run.
     */
    private AtonFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        service = Robolectric.buildService(AtonFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A notification message as FCM delivers it (notification part plus data keys). */
    public static RemoteMessage push(String googleId, String type, String messageId) {
        Bundle b = new Bundle();
        // google.message_id is the key the later checks use to find the stored push and to read
        // the id back from the tap intent.
        b.putString("google.message_id", googleId);
        b.putString("gcm.n.e", "1");
        b.putString("gcm.notification.body", "Новое событие " + googleId);
        // A null type or message id leaves that key out, which is how tests send pushes without
        // them.
        if (type != null) b.putString("pushType", type);
        if (messageId != null) b.putString("messageId", messageId);
        return new RemoteMessage(b);
    }

    /** Hands the message to the service; the intent a tap on its notification starts. */
    private Intent receiveAndTap(RemoteMessage message) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling earlier notifications makes the count below see only the one this message
        // posts. Tests that call this several times rely on that.
        manager.cancelAll();
        service.onMessageReceived(message);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification per message, so a missing or doubled post fails here.
        assertEquals(1, posted.size());
        // The intent saved in the notification's PendingIntent is the one Android would start when
        // the notification is tapped.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    /** The stored push with the given Google message id, or null. */
    public static PushEntity stored(String googleId) {
        // Loads the whole stored list once, blocking on an io thread, and scans it for the id.
        for (PushEntity push : RepositoryManager.getPushNotificationRepository().loadPushNotifications()
                .subscribeOn(Schedulers.io()).toBlocking().first()) {
            if (googleId.equals(push.getGoogleMessageId())) return push;
        }
        return null;
    }

    @Test
    public void pushIsStoredUnreadAndItsTapOpensThePublication() throws Exception {
        // A one-element array lets the anonymous listener write a result that the wait below can
        // read.
        PushTypes[] income = {null};
        NotifyEvents listener = new NotifyEvents() {
            @Override
            public void onChanged() {
            }

            @Override
            public void onPushIncome(PushTypes type) {
                income[0] = type;
            }
        };
        // Registered before the message arrives so the income event is not missed. It is removed
        // after the wait so it does not outlive the test.
        RepositoryManager.getPushNotificationRepository().addNotifyEventsListener(listener);
        Intent tap = receiveAndTap(push("g1", "EVENT_NOTIFICATION", "112"));
        assertEquals(PublicationDetailsSingleActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("g1", tap.getStringExtra("google.message_id"));

        // Waits for the income event before the stored push is read.
        waitUntil(() -> income[0] == PushTypes.EVENT_NOTIFICATION);
        RepositoryManager.getPushNotificationRepository().removeNotifyEventsListener(listener);
        PushEntity stored = stored("g1");
        assertEquals(PushTypes.EVENT_NOTIFICATION, stored.getPushType());
        assertEquals("Новое событие g1", stored.getMessage());
        // A newly received push starts as not viewed.
        assertFalse(stored.isViewed());
        // the tapped notification's intent names the same push
        assertEquals("g1", AtonFirebaseMessagingService.getPushEntityFromIntent(tap).getGoogleMessageId());
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // The type alone picks the screen here. The messageId matters only for EVENT_NOTIFICATION
        // or a missing type, as the cases below show.
        assertEquals(ApprovePublicationsActivity.class.getName(), receiveAndTap(push("g2", "MODERATION", null)).getComponent().getClassName());
        assertEquals(PushListActivity.class.getName(), receiveAndTap(push("g3", "MODERATION_ANSWER", null)).getComponent().getClassName());
        assertEquals(PortfolioHostActivity.class.getName(), receiveAndTap(push("g4", "OPEN_ACCOUNT", null)).getComponent().getClassName());
        // an event without a publication, and an unknown type, open the feed
        assertEquals(PublicationListActivity.class.getName(), receiveAndTap(push("g5", "EVENT_NOTIFICATION", null)).getComponent().getClassName());
        assertEquals(PublicationListActivity.class.getName(), receiveAndTap(push("g6", "NO_SUCH_TYPE", null)).getComponent().getClassName());
        // no type but a publication: the publication
        assertEquals(PublicationDetailsSingleActivity.class.getName(), receiveAndTap(push("g7", null, "111")).getComponent().getClassName());
    }

    @Test
    public void backFromAPublicationOpenedByAPushOpensTheFeedOnce() throws Exception {
        // User 1001 is signed in on the stub server before the details screen is built from the
        // tap intent.
        logIn(server, "1001");
        Intent tap = receiveAndTap(push("g9", "EVENT_NOTIFICATION", "112"));
        PublicationDetailsSingleActivity details = Robolectric.buildActivity(PublicationDetailsSingleActivity.class, tap).setup().get();
        // Drops whatever the details screen started during setup, so only what back starts is
        // seen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        details.onBackPressed();
        assertEquals(PublicationListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was started, so back opens the feed only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void promoExpirationClearsTheStoredPromo() throws Exception {
        // The promo is set and activated first, so the checks show that the push cleared both.
        SettingsStorage.setPromo("SPRING");
        SettingsStorage.setPromoActivated(true);
        receiveAndTap(push("g8", "PROMO_EXPIRATION", null));
        assertNull(SettingsStorage.getPromo());
        assertFalse(SettingsStorage.getPromoActivated());
    }

    @Test
    public void refreshedTokenIsSentOnlyWhenSignedIn() throws Exception {
        service.onNewToken("token-before-login");
        // A fixed pause instead of a wait, because the expected result is that nothing arrives.
        // 300 ms gives a premature send time to reach the server.
        Thread.sleep(300);
        // The stub server records tokens under keys that start with notify.token.; none may exist
        // before login.
        assertTrue(server.state.keySet().stream().noneMatch(k -> k.startsWith("notify.token.")));

        logIn(server, "1000");
        service.onNewToken("token-2");
        // After login, the token appears under the signed-in user's id, 1000.
        waitUntil(() -> "token-2".equals(server.state.get("notify.token.1000")));
    }

    @Test
    public void launchIntentWithoutGoogleIdIsNoPush() {
        // An intent with only a messageId, and no Google message id, yields no push.
        assertNull(AtonFirebaseMessagingService.getPushEntityFromIntent(new Intent().putExtra("messageId", "1")));
    }
}

/*
 * Checks the moderator's queue as user "1000". The queue is expected to load two moderation rows,
 * a post and a comment, from the stub server. Approving all must publish both, declining must drop
 * only the post, and a moderation push that arrives while the queue is open must be stored as
 * viewed. queue reads the rows from the list adapter each time it is called, so waitUntil can poll
 * it until the screen has loaded.
 */
package ru.ralvoza.space.activities.moderating;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ru.ralvoza.space.AtonFirebaseMessagingService;
import ru.ralvoza.space.AtonFirebaseMessagingServiceTest;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.activity.ApprovePublicationsActivity;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationCommentViewItem;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationMessageViewItem;
import ru.ralvoza.space.activities.publications.adapters.AbstractPublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.stubserver.PublicationStore;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.open;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** D9: the moderator's queue lists a publication and a comment; approving or declining empties it. */
@RunWith(HostTestRunner.class)
public class ApprovePublicationsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The moderation rows (publications and comments) the list shows. */
    private static List<ViewItem> queue(ApprovePublicationsActivity screen) {
        List<ViewItem> rows = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Before the adapter is attached, or if another adapter is set, the result is an empty
        // list instead of an exception, so polling can begin at once.
        if (list != null && list.getAdapter() instanceof AbstractPublicationRecyclerAdapter) {
            for (ViewItem item : ((AbstractPublicationRecyclerAdapter) list.getAdapter()).getItems()) {
                // Keeps only moderation rows, so other list items do not count toward the sizes
                // asserted.
                if (item instanceof IModerationItem) rows.add(item);
            }
        }
        return rows;
    }

    @Test
    public void approveAllPublishesThePostAndTheComment() throws Exception {
        ApprovePublicationsActivity screen = open(ApprovePublicationsActivity.class, null);
        // The post must come first and the comment second, as the later index checks assume.
        waitUntil(() -> queue(screen).size() == 2);
        assertTrue(queue(screen).get(0) instanceof ModerationMessageViewItem);
        assertTrue(queue(screen).get(1) instanceof ModerationCommentViewItem);

        screen.findViewById(R.id.btn_approve).performClick();
        // Waits for both the empty queue and the disabled button, so the store is read only after
        // the approve round has finished on screen.
        waitUntil(() -> queue(screen).isEmpty() && !screen.findViewById(R.id.btn_approve).isEnabled());
        PublicationStore store = PublicationStore.of(server);
        // Approving turns 113 into a published message and raises the comment count of 110 to 3.
        assertEquals("message", store.find(113).get("message_type").getAsString());
        assertEquals(3, store.find(110).getAsJsonObject("comments").get("count").getAsInt());
    }

    @Test
    public void declinedPostLeavesTheQueueUnpublished() throws Exception {
        ApprovePublicationsActivity screen = open(ApprovePublicationsActivity.class, null);
        waitUntil(() -> queue(screen).size() == 2);
        // Declining takes out only the first row, the post, and leaves the comment.
        screen.findViewById(R.id.btn_disapprove).performClick();
        waitUntil(() -> queue(screen).size() == 1);
        assertTrue(queue(screen).get(0) instanceof ModerationCommentViewItem);
        // A declined post must not appear among the published entries.
        assertFalse(PublicationStore.of(server).publications.containsKey(113));
    }

    @Test
    public void moderationPushArrivingWhileTheQueueIsOpenIsMarkedViewed() throws Exception {
        open(ApprovePublicationsActivity.class, null);
        // Lets the screen's loading finish first, so the push arrives while the queue is open and
        // settled.
        HostTestRunner.settleBackgroundWork();
        Robolectric.buildService(AtonFirebaseMessagingService.class).create().get()
                .onMessageReceived(AtonFirebaseMessagingServiceTest.push("gm1", "MODERATION", null));
        waitUntil(() -> AtonFirebaseMessagingServiceTest.stored("gm1") != null);
        // The viewed mark can be set after the push is stored, so background work is settled again
        // before the check.
        HostTestRunner.settleBackgroundWork();
        assertTrue(AtonFirebaseMessagingServiceTest.stored("gm1").isViewed());
    }
}

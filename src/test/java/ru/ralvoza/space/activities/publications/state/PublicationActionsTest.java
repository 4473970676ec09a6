/*
 * Runs publication actions (like, save and remove) through PublicationStateService against a stub
 * server and checks both the server's stored JSON and the broadcasts that list screens receive. A
 * receiver registered in setUp turns the callbacks the tests care about into strings in told, and
 * the tests wait on those strings. After an action lands, a fresh AllPublicationsStorage reloads
 * from the server to show that the change reaches newly loaded lists. The receiver must be
 * registered before any action starts, and unregistered before the server stops.
 */
package ru.ralvoza.space.activities.publications.state;

import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.state.publication.PublicationLikeStateService;
import ru.ralvoza.space.activities.publications.storage.publications.AllPublicationsStorage;
import ru.ralvoza.space.stubserver.PublicationStore;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** F7 actions reach the stand-in and F9 tells every open list; a refused action is rolled back. */
@RunWith(HostTestRunner.class)
public class PublicationActionsTest {
    private StubServer server;
    /**
     * Filled on whatever thread delivers the broadcasts and read inside waitUntil conditions.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Only error, removal and item-update callbacks are recorded. The others are left empty
     * because no test checks them.
     */
    private final PublicationListStateReceiver receiver = new PublicationListStateReceiver() {
        @Override
        public void onErrorPublicationListState(OperationError operation, Intent intent) {
            told.add("error " + operation);
        }

        @Override
        public void onPublicationIdIsError(OperationError operation, Intent intent) {
        }

        @Override
        public void updateViewItem(Integer entityId) {
        }

        @Override
        public void processCommentRemove(Integer comment, Integer message) {
        }

        @Override
        public void processMessageRemove(Integer entityId) {
            told.add("removed " + entityId);
        }

        @Override
        public void updateItem(Integer entityId, WhatChangeNotify... changes) {
            // Arrays.asList gives a readable list, so a like on 112 records "112 [ACTIONS_PANEL,
            // LIKES_COUNT]".
            told.add(entityId + " " + Arrays.asList(changes));
        }

        @Override
        public void onShareAction() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "1001");
        // Registered against the application context, and unregistered against the same one in
        // tearDown.
        receiver.register(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        receiver.unregister(RuntimeEnvironment.getApplication());
        server.stop();
    }

    private JsonObject onServer(int id) {
        // Returns the server's JSON for the publication. The remove test expects null once the
        // publication is deleted.
        return PublicationStore.of(server).find(id);
    }

    @Test
    public void likeIsStoredOnTheServerAndShownInTheListAfterwards() throws Exception {
        // Likes publication 112, passing 0 as the count currently shown. The server count should
        // then read 1.
        PublicationStateService.getService().getPublicationLikeStateService().startLikeStateRequest(112, true, 0);
        waitUntil(() -> onServer(112).getAsJsonObject("likes").get("count").getAsInt() == 1);
        waitUntil(() -> told.contains("112 [ACTIONS_PANEL, LIKES_COUNT]"));

        // A new storage loads from the server, so the count it shows comes from the stored like,
        // not from the service's local state.
        AllPublicationsStorage storage = new AllPublicationsStorage();
        storage.loadPublications();
        waitUntil(() -> storage.getPublicationById(112) != null);
        assertEquals(Integer.valueOf(1), storage.getPublicationById(112).getLikeCount());
    }

    @Test
    public void refusedLikeIsRolledBack() throws Exception {
        PublicationLikeStateService likes = PublicationStateService.getService().getPublicationLikeStateService();
        // The service raises the count from 4 to 5 at once, before the server answers. When the
        // server refuses the like for 999, the error callback fires and the service reports 4
        // again.
        likes.startLikeStateRequest(999, true, 4);
        assertEquals(Integer.valueOf(5), likes.getPublicationLikeCount(999, 4));
        waitUntil(() -> told.stream().anyMatch(t -> t.startsWith("error")));
        assertEquals(Integer.valueOf(4), likes.getPublicationLikeCount(999, 4));
    }

    @Test
    public void savedAndRemovedPublicationsChangeTheLists() throws Exception {
        // Both requests are started without waiting on each other, so the wait below checks the
        // server for both results together.
        PublicationStateService.getService().getPublicationSaveStateService().startSaveStateRequest(109, true);
        PublicationStateService.getService().getPublicationRemoveSateService().startRemoveRequest(108);
        waitUntil(() -> onServer(108) == null && onServer(109).get("favorite").getAsBoolean());
        waitUntil(() -> told.contains("removed 108"));

        AllPublicationsStorage storage = new AllPublicationsStorage();
        storage.loadPublications();
        // The first page still holds five items after 108 is removed, and 108 is not among them.
        waitUntil(() -> storage.getCount() == 5);
        assertFalse(storage.hasPublicationWithId(108));
        assertTrue(storage.getPublicationById(109).isSaved());
    }
}

/*
 * Loads all publications page by page from the stub server and checks that the storage follows the
 * next-page link until a page comes without one. Against this server the pages bring 5, 5 and 2
 * items, so the storage ends at 12 and reports no more.
 */
package ru.ralvoza.space.activities.publications.storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.activities.publications.storage.publications.AllPublicationsStorage;
import ru.ralvoza.space.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.ralvoza.space.activities.StartAndLoginSupport.logIn;
import static ru.ralvoza.space.activities.StartAndLoginSupport.startServer;
import static ru.ralvoza.space.activities.StartAndLoginSupport.waitUntil;

/** Storages page with the server's load_more_url until a page comes without one. */
@RunWith(HostTestRunner.class)
public class PublicationPagingTest {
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

    @Test
    public void allPublicationsArePagedToTheEnd() throws Exception {
        AllPublicationsStorage storage = new AllPublicationsStorage();
        storage.loadPublications();
        // Loading runs asynchronously, so each count is awaited rather than read right after the
        // call.
        waitUntil(() -> storage.getCount() == 5);
        assertTrue(storage.hasMore());
        storage.loadMore();
        waitUntil(() -> storage.getCount() == 10);
        storage.loadMore();
        waitUntil(() -> storage.getCount() == 12);
        assertFalse(storage.hasMore());
        // Index 11 is the last of the twelve items, and it carries id 101.
        assertEquals(Integer.valueOf(101), storage.getPublications().get(11).getId());
    }
}

/*
 * Checks two things about Prefs against the Robolectric application. First, Prefs.with(app, null,
 * -1) and Prefs.with(app) must open separate stores, so a value committed through one is not
 * readable through the other. Second, a string set read from a store must belong to the caller, so
 * adding to it leaves the stored set unchanged until it is saved again.
 */
package ru.ralvoza.space.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The two stores behind SettingsStorage stay apart, and a read set is the caller's own copy. */
@RunWith(HostTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsTest {

    @Test
    public void defaultAndAppStoresAreSeparate() {
        Context app = RuntimeEnvironment.getApplication();
        Prefs.with(app, null, -1).saveAndCommit("URL_ENDPOINT", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", Prefs.with(app, null, -1).getString("URL_ENDPOINT", null));
        // The same key read through the other store must find nothing.
        assertNull(Prefs.with(app).getString("URL_ENDPOINT", null));
    }

    @Test
    public void changingAReadSetChangesNothingUntilSaved() {
        Context app = RuntimeEnvironment.getApplication();
        Prefs.with(app).save("DISK_LRU_CACHE_STORE", new HashSet<>(Collections.singleton("a")));
        Set<String> store = Prefs.with(app).getStringSet("DISK_LRU_CACHE_STORE", new HashSet<>());
        store.add("b");
        // Still 1 entry: adding b to the returned set did not reach storage.
        assertEquals(1, Prefs.with(app).getStringSet("DISK_LRU_CACHE_STORE", null).size());
        Prefs.with(app).save("DISK_LRU_CACHE_STORE", store);
        // Saving the changed set writes both a and b.
        assertEquals(2, Prefs.with(app).getStringSet("DISK_LRU_CACHE_STORE", null).size());
    }
}

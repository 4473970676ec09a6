/*
 * Remembers, for the whole process, which publication ids have been viewed, using a plain HashSet
 * with no size limit. setLooked ignores null ids. Adding an id twice keeps one entry, and reset
 * forgets every id.
 */
package ru.ralvoza.space.activities.publications.storage;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class PostsViewedStorage {

    private static PostsViewedStorage storage = new PostsViewedStorage();

    private Set<Integer> ids = new HashSet<>();

    private PostsViewedStorage() {
    }

    public static PostsViewedStorage getInstance() {
        if (storage == null) {
            storage = new PostsViewedStorage();
        }

        return storage;
    }

    public void reset() {
        ids.clear();
    }

    public boolean hasLooked(Integer id) {
        return ids.contains(id);
    }

    public void setLooked(Integer id) {
        if (id == null) {
            return;
        }
        Timber.d("setLooked id %d", id);
        ids.add(id);
    }
}

/*
 * Keeps one shared record, for the whole process, of up to 100 viewed publications as (id,
 * creation date) pairs, ordered by date. setLooked and setId add pairs, evicting the oldest once
 * the limit is reached; hasLooked tests membership; getIds returns the ids from oldest to newest,
 * and returns a single 0 when nothing is stored. reset empties the record.
 */
package ru.ralvoza.space.activities.publications.storage;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

import timber.log.Timber;

public class NewPostsLookedStorage {
    private static final int STORAGE_SIZE = 100;

    /**
     * Created eagerly; getInstance recreates it only if this field is null.
     */
    private static NewPostsLookedStorage storage = new NewPostsLookedStorage();

    private SortedSet<Pair<Integer, Date>> ids;

    private NewPostsLookedStorage() {
        // The comparator alone decides both order and equality, and it compares only dates: a pair
        // with the same date as a stored one counts as a duplicate and is not added, and a null
        // date throws NullPointerException.
        ids = new ConcurrentSkipListSet<>((o1, o2) -> o1.second.compareTo(o2.second));
    }

    public static synchronized NewPostsLookedStorage getInstance() {
        if (storage == null) {
            storage = new NewPostsLookedStorage();
        }

        return storage;
    }

    public void reset() {
        ids.clear();
    }

    /**
     * Once 100 entries are stored, a new pair is added only if it is newer than the oldest stored
     * one, which it then replaces.
     */
    private void setId(Pair<Integer, Date> id) {
        if (ids.size() < STORAGE_SIZE) {
            ids.add(id);
        } else {
            // first() is the pair with the earliest date, because of the date ordering.
            Pair<Integer, Date> firstEl = ids.first();
            if (firstEl.second.before(id.second)) {
                ids.remove(firstEl);
                ids.add(id);
            }
        }
    }

    public List<Integer> getIds() {
        return transform(ids);
    }

    private List<Integer> transform(Collection<Pair<Integer, Date>> list) {
        List<Integer> resultList = new ArrayList<>();
        for (Pair<Integer, Date> el : list) {
            // Iteration follows the set's date order, so the ids come out oldest first.
            resultList.add(el.first);
        }

        // An empty record yields [0] instead of an empty list, so callers always get at least one
        // element.
        if (resultList.isEmpty()) {
            resultList.add(0);
        }

        return resultList;
    }

    public void setId(Integer id, Date date) {
        setId(new Pair<>(id, date));
    }

    public boolean hasLooked(PublicationViewItem item) {
        // Matches by creation date alone, so any stored pair with the same date gives true
        // whatever its id.
        return ids.contains(new Pair<>(item.getId(), item.getCreationDate()));
    }

    public void setLooked(PublicationViewItem item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        Timber.d("setLooked id %d", item.getId());
        setId(new Pair<>(item.getId(), item.getCreationDate()));
    }
}

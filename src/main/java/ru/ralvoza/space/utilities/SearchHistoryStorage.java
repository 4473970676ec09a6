/*
 * Keeps recent search queries as one JSON string array under a single preferences key. Each update
 * reads and parses the whole list, moves the trimmed query to the front, cuts the tail and writes
 * the list back asynchronously. Both methods are synchronized on the instance, so two updates
 * through the same object do not interleave their read-modify-write.
 */
package ru.ralvoza.space.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's last search queries, newest first, without repeats, in shared preferences.
 */
public class SearchHistoryStorage {

    private static final String PREFS_NAME = "search_history";
    private static final String KEY_HISTORY = "history";
    /**
     * With 10 entries stored, adding an eleventh distinct query drops the oldest one at the end.
     */
    private static final int MAX_SIZE = 10;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SearchHistoryStorage(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized List<String> getSearchHistory() {
        String json = preferences.getString(KEY_HISTORY, null);
        // Nothing saved yet gives a fresh mutable list, which updateSearchHistory then edits in
        // place.
        if (json == null) return new ArrayList<>();
        List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
        // A null parse result is replaced by an empty list, so callers never get null.
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Moves the query to the top (a trimmed, non-empty query only) and keeps the newest
     * MAX_SIZE ones.
     */
    public synchronized void updateSearchHistory(String query) {
        if (query == null || TextUtils.isEmpty(query.trim())) return;
        String trimmed = query.trim();
        List<String> history = getSearchHistory();
        // remove(Object) uses equals, so only an exact, case-sensitive match is moved: "Cat" and
        // "cat" are kept as two entries.
        history.remove(trimmed);
        history.add(0, trimmed);
        while (history.size() > MAX_SIZE) history.remove(history.size() - 1);
        preferences.edit().putString(KEY_HISTORY, gson.toJson(history)).apply();
    }
}

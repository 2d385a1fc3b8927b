/*
 * Keeps up to ten recent search texts, newest first, as one Gson JSON array in the plain
 * preferences. Each change reads the whole list, edits it and writes it back whole. Saved texts
 * are trimmed and appear at most once.
 */
package com.ixlaza.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's recent search texts, newest first, kept in the preferences.
 */
public class SearchHistory {

    private static final String KEY = "recent_searches";
    private static final int MAX_SEARCHES = 10;

    public static ArrayList<String> getRecentSearches(Context context) {
        String json = AppUtils.getPrefs(context).getString(KEY, null);
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        // A null result from Gson is replaced by an empty list, so callers always get a modifiable
        // list.
        ArrayList<String> searches = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        return searches != null ? searches : new ArrayList<String>();
    }

    /** The newest search text, or null when there is none. */
    public static String getLastSearch(Context context) {
        List<String> searches = getRecentSearches(context);
        return searches.isEmpty() ? null : searches.get(0);
    }

    /** Puts the text first; an earlier equal entry is dropped and the list is capped. */
    public static void saveSearch(Context context, String text) {
        // Null, empty and blank texts are ignored.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) return;
        List<String> searches = getRecentSearches(context);
        // Removing the earlier copy keeps entries unique. For example, saving " c " into [a, b, c]
        // gives [c, a, b]. A new text pushed into a full list of ten drops the oldest entry.
        searches.remove(text.trim());
        searches.add(0, text.trim());
        while (searches.size() > MAX_SEARCHES) searches.remove(searches.size() - 1);
        store(context, searches);
    }

    public static void removeSearch(Context context, String text) {
        List<String> searches = getRecentSearches(context);
        // The text is matched exactly, without trimming, against the stored trimmed entries.
        searches.remove(text);
        store(context, searches);
    }

    public static void clearRecentSearches(Context context) {
        // Once the key is gone, getRecentSearches returns an empty list.
        AppUtils.getEditor(context).remove(KEY).apply();
    }

    private static void store(Context context, List<String> searches) {
        AppUtils.getEditor(context).putString(KEY, new Gson().toJson(searches)).apply();
    }
}

package app.stat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the application that AppContext holds.
 */
public class SpStore {
    private final SharedPreferences prefs;

    private SpStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SpStore getStore(String name) {
        return new SpStore(AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Returns 0 when the key is absent.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }
}

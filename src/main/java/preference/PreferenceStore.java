/*
 * Wraps one private SharedPreferences file. Reads pass straight through. Each put opens its own
 * editor and applies it, then returns this store so puts can be chained.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.hj.app.galdaro.util.RoleNames;

/**
 * The user's preferences (file RoleNames.PREFERENCE_NAME); every write lands at once, so later reads see it.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(RoleNames.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * getPreferences and edit both return the store itself. Chains in the SharedPreferences style,
     * such as edit().putString(...), therefore compile against this class and need no commit.
     */
    public PreferenceStore getPreferences() {
        return this;
    }

    public PreferenceStore edit() {
        return this;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public PreferenceStore putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public PreferenceStore putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public PreferenceStore putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public PreferenceStore put(String key, Object value) {
        if (value instanceof Boolean) {
            return putBoolean(key, (Boolean) value);
        }
        if (value instanceof Integer) {
            return putInt(key, (Integer) value);
        }
        // Any type other than Boolean and Integer is stored as text: a Long 5 becomes "5", and
        // null becomes "null".
        return putString(key, String.valueOf(value));
    }
}

/*
 * Wraps SharedPreferences for simple reads and writes. The shorter forms pass null, which getPrefs
 * replaces with the static prefsName, so a null or empty file name always means that default file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsUtil {

    public static String prefsName = "miguplay";

    public static String getString(String key) {
        return getStringFrom(null, key);
    }

    public static String getStringFrom(String prefsName, String key) {
        SharedPreferences prefs = getPrefs(prefsName);
        // A missing key reads as an empty string, never null.
        return prefs.getString(key, "");
    }

    public static void putValue(String key, Object value) {
        putValueTo(null, key, value);
    }

    public static void putValueTo(String prefsName, String key, Object value) {
        SharedPreferences prefs = getPrefs(prefsName);
        SharedPreferences.Editor editor = prefs.edit();

        // Only Integer, String, Float, Long and Boolean are written; any other type, or null,
        // writes nothing, but the empty edit is still committed.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // commit writes synchronously, so the caller waits until the change is saved.
        editor.commit();
    }

    public static SharedPreferences getPrefs(String prefsName) {
        Context context = AppContext.getContext();
        String name = TextUtils.isEmpty(prefsName) ? PrefsUtil.prefsName : prefsName;
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

}

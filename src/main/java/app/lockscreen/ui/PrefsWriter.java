/*
 * Writes one boolean preference with apply(), so the call returns before the value reaches disk.
 */
package app.lockscreen.ui;

import android.content.SharedPreferences;

public final class PrefsWriter {
    public static void saveBoolean(SharedPreferences prefs, String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}

/*
 * Writes one int preference with apply(), which updates memory at once and saves to disk in the
 * background.
 */
package app.lockscreen.ui;

import android.content.SharedPreferences;

public final class IntPrefsWriter {
    public static void saveInt(SharedPreferences prefs, String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}

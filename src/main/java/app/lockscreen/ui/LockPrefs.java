/*
 * Reads and writes the LockUnlock flag in the default shared preferences; the flag is false when
 * unset.
 */
package app.lockscreen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LockPrefs {

    public static Boolean isLocked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LockUnlock", false);
    }

    public static void setLocked(Context context, Boolean locked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // A null locked throws when unboxed here. apply writes to disk asynchronously.
        editor.putBoolean("LockUnlock", locked);
        editor.apply();
    }

}

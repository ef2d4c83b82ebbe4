/*
 * Handles the result of an activity started for the lock settings screen. On success it shows the
 * PIN lock as on if its flag is set. When finishActivity is 2, it turns the screen lock flag off
 * and starts LockScreenService, provided overlays may be drawn. Without the overlay permission it
 * rolls the PIN lock back, relaunches the settings screen and tells the user why.
 */
package app.lockscreen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import valvatix.pistolscreenlock.LockScreenService;
import valvatix.pistolscreenlock.LockSettingActivity;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

public final class OverlayPermissionResultListener implements ActivityResultCallback<ActivityResult> {
    public final LockSettingActivity activity;

    public OverlayPermissionResultListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override public final void onActivityResult(ActivityResult result) {
        // Any result other than RESULT_OK, such as a cancel, changes nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A missing "LockScreen" flag counts as on here.
            if (activity.preferences.getBoolean("LockScreen", true)) {
                activity.pinLockSwitch.setImageResource(R.drawable.on);
            }
            // The stored mode is also kept in activity.finishMode; only mode 2, set when the
            // screen lock is switched on, goes on to start the lock service.
            if ((activity.finishMode = activity.preferences.getInt("finishActivity", 1)) == 2) {
                PrefsWriter.saveBoolean(activity.preferences, "LockScreen1", false);
                activity.screenLockSwitch.setImageResource(R.drawable.of);
                int sdk = Build.VERSION.SDK_INT;
                Intent intent;
                if (sdk >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(activity)) {
                        // No overlay permission: turn the lock back off and restart the screen
                        PrefsWriter.saveBoolean(activity.preferences, "LockScreen", false);
                        activity.pinLockSwitch.setImageResource(R.drawable.of);
                        IntPrefsWriter.saveInt(activity.preferences, "finishActivity", 1);
                        LockPrefs.setLocked(activity, Boolean.FALSE);
                        // The restart intent names the activity's own class, so a fresh copy of
                        // the settings screen opens as this one finishes.
                        Intent restart = new Intent();
                        restart.setClass(activity, activity.getClass());
                        activity.startActivity(restart);
                        activity.finish();
                        // The toast uses the application context because the activity has just
                        // been asked to finish.
                        Toast.makeText(activity.getApplicationContext(), "Allow Permission to Enable Lock Screen", Toast.LENGTH_LONG).show();
                        return;
                    }
                    LockPrefs.setLocked(activity, Boolean.TRUE);
                    // API 26+ uses startForegroundService; API 23 to 25 fall through to startService.
                    if (sdk >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(new Intent(activity, LockScreenService.class));
                        return;
                    }
                    intent = new Intent(activity, LockScreenService.class);
                } else {
                    // Below API 23 there is no runtime overlay check, so the lock starts at once.
                    LockPrefs.setLocked(activity, Boolean.TRUE);
                    intent = new Intent(activity, LockScreenService.class);
                }
                activity.startService(intent);
            }
        }
    }
}

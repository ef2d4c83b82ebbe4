/*
 * Toggles the PIN lock from the settings screen. When it is off, a tap launches the first PIN
 * setup screen through the given result launcher and changes nothing yet. When it is on, a tap
 * clears the flag, resets the icon, sets finishActivity to 1, marks the app unlocked and stops
 * LockScreenService.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import valvatix.pistolscreenlock.FirstPinCodeActivity;
import valvatix.pistolscreenlock.LockScreenService;
import valvatix.pistolscreenlock.LockSettingActivity;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

public final class LockToggleClickListener implements View.OnClickListener {
    public final LockSettingActivity activity;
    public final ActivityResultLauncher<Intent> launcher;

    public LockToggleClickListener(LockSettingActivity activity, ActivityResultLauncher<Intent> launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override public final void onClick(View v) {
        // A missing "LockScreen" flag counts as off, so the first tap starts PIN setup.
        if (!activity.preferences.getBoolean("LockScreen", false)) {
            // Ask for a PIN first; the result enables the lock
            launcher.launch(new Intent(activity, FirstPinCodeActivity.class), null);
        } else {
            PrefsWriter.saveBoolean(activity.preferences, "LockScreen", false);
            activity.pinLockSwitch.setImageResource(R.drawable.of);
            IntPrefsWriter.saveInt(activity.preferences, "finishActivity", 1);
            LockPrefs.setLocked(activity, Boolean.FALSE);
            activity.stopService(new Intent(activity, LockScreenService.class));
        }
    }
}

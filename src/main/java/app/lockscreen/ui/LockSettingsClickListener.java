/*
 * Handles clicks on the lock settings screen and on the zipper lock screen, choosing the behaviour
 * by an action code fixed at construction. Code 0 switches the overlay screen lock on or off,
 * keeping the preference flags, switch icons and LockScreenService in step, and turns the PIN lock
 * off when the screen lock goes on. Codes 1 to 3 open the PIN screen, this app's store page and
 * the developer page. The zipper constructor sets code 4, which replays the zip animation and
 * toggles its sound.
 */
package app.lockscreen.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import valvatix.pistolscreenlock.LockScreenService;
import valvatix.pistolscreenlock.LockSettingActivity;
import valvatix.pistolscreenlock.PinCodeActivity;
import valvatix.pistolscreenlock.ZipperLockActivityFinal;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

public final class LockSettingsClickListener implements View.OnClickListener {
    /**
     * 0 to 3 select a settings action; 4 and any other value reach the default branch.
     */
    public final int action;
    /**
     * Typed as Object because it holds either activity; each branch casts it to the type its
     * action expects, so the action and the target type must match.
     */
    public final Object target;

    public LockSettingsClickListener(LockSettingActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    public LockSettingsClickListener(ZipperLockActivityFinal target) {
        this.action = 4;
        this.target = target;
    }

    @Override public final void onClick(View v) {
        switch (action) {
            case 0: {
                LockSettingActivity activity = (LockSettingActivity) target;
                // The "LockScreen1" flag records whether the screen lock is on; a missing flag
                // counts as off, so the first tap enables it.
                if (!activity.preferences.getBoolean("LockScreen1", false)) {
                    // Enable the screen lock and turn off the PIN lock
                    SharedPreferences.Editor pinEditor = activity.preferences.edit();
                    pinEditor.putBoolean("LockScreen", false);
                    pinEditor.apply();
                    activity.pinLockSwitch.setImageResource(R.drawable.of);
                    int sdk = Build.VERSION.SDK_INT;
                    // On API 23+ the overlay settings screen opens only if permission is missing;
                    // enabling continues without waiting for the user.
                    if (sdk >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                    SharedPreferences.Editor lockEditor = activity.preferences.edit();
                    lockEditor.putBoolean("LockScreen1", true);
                    lockEditor.apply();
                    activity.screenLockSwitch.setImageResource(R.drawable.on);
                    // finishActivity is set to 2 while the screen lock is on and to 1 when it is
                    // switched off; OverlayPermissionResultListener reads the value back.
                    SharedPreferences.Editor finishEditor = activity.preferences.edit();
                    finishEditor.putInt("finishActivity", 2);
                    finishEditor.apply();
                    SharedPreferences.Editor normalEditor = activity.preferences.edit();
                    normalEditor.putInt("normalscreenlock", 10);
                    normalEditor.apply();
                    LockPrefs.setLocked(activity, Boolean.TRUE);
                    // From API 26 a background start needs startForegroundService; older releases
                    // use a plain startService.
                    if (sdk >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(new Intent(activity, LockScreenService.class));
                    } else {
                        activity.startService(new Intent(activity, LockScreenService.class));
                    }
                } else {
                    // Switching off clears the flag, resets the icon, marks the app unlocked and
                    // stops the service; the PIN lock flag is left as it is.
                    SharedPreferences.Editor lockEditor = activity.preferences.edit();
                    lockEditor.putBoolean("LockScreen1", false);
                    lockEditor.apply();
                    activity.screenLockSwitch.setImageResource(R.drawable.of);
                    SharedPreferences.Editor finishEditor = activity.preferences.edit();
                    finishEditor.putInt("finishActivity", 1);
                    finishEditor.apply();
                    LockPrefs.setLocked(activity, Boolean.FALSE);
                    activity.stopService(new Intent(activity, LockScreenService.class));
                }
                return;
            }
            case 1: {
                LockSettingActivity activity = (LockSettingActivity) target;
                // Action 1 only opens the PIN entry screen; it changes no preferences here.
                activity.startActivity(new Intent(activity, PinCodeActivity.class));
                return;
            }
            case 2: {
                LockSettingActivity activity = (LockSettingActivity) target;
                String packageName = activity.getPackageName();
                // Action 2 opens this app's own listing, found from the package name, and falls
                // back to the http store page when no app handles market: links.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            }
            case 3: {
                LockSettingActivity activity = (LockSettingActivity) target;
                // Action 3 repeats DeveloperPageClickListener's behaviour for a view click instead
                // of a dialog button.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=ExampleStudio")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                }
                return;
            }
            default:
                // Reached with action 4 from the zipper constructor; the cast holds only when
                // target is the zipper activity.
                ZipperLockActivityFinal zipper = (ZipperLockActivityFinal) target;
                // The animation restarts on every tap. A playing sound is stopped and rewound, so
                // the player can start again. Otherwise it plays only when "sound" is on, which is
                // the default.
                zipper.zipAnimation.start();
                if (zipper.soundPlayer.isPlaying()) {
                    zipper.soundPlayer.pause();
                    zipper.soundPlayer.seekTo(0);
                    return;
                }
                if (zipper.settings.getBoolean("sound", true)) {
                    zipper.soundPlayer.start();
                }
        }
    }
}

/*
 * Handles the action buttons on the lock settings screen, chosen by a code fixed at construction.
 * Code 0 toggles the "sound" preference and its icon, 1 opens the system screen for setting a
 * device password, 2 shares a store link to this app through a chooser, and any other code opens
 * the privacy policy page.
 */
package app.lockscreen.ui;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import valvatix.pistolscreenlock.LockSettingActivity;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final LockSettingActivity activity;

    public SettingsClickListener(LockSettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        switch (action) {
            // A missing "sound" flag counts as on, so the first tap turns sound off; the zipper
            // lock reads this same key before playing.
            case 0: {
                // Toggle sound
                boolean soundOn = activity.preferences.getBoolean("sound", true);
                SharedPreferences.Editor editor = activity.preferences.edit();
                ImageView icon;
                int iconRes;
                if (!soundOn) {
                    editor.putBoolean("sound", true);
                    editor.apply();
                    icon = activity.soundSwitch;
                    iconRes = R.drawable.on;
                } else {
                    editor.putBoolean("sound", false);
                    editor.apply();
                    icon = activity.soundSwitch;
                    iconRes = R.drawable.of;
                }
                icon.setImageResource(iconRes);
                return;
            }
            case 1:
                // Any exception from the launch is swallowed, so when the screen cannot be opened
                // the tap does nothing.
                try {
                    activity.startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                } catch (Exception e) {}
                return;
            case 2: {
                // The link is built from the package name of activity.context and sent as plain
                // text, so any app that accepts text can receive it.
                String packageName = activity.context.getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "http://play.google.com/store/apps/details?id=" + packageName);
                    activity.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {}
                return;
            }
            // Any code other than 0, 1 or 2 lands here.
            default:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://apps.example/privacypolicy")));
                } catch (ActivityNotFoundException e) {
                    // A chooser opens even with no browser, and then says so.
                    activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://apps.example/privacypolicy")), "choose one"));
                }
        }
    }
}

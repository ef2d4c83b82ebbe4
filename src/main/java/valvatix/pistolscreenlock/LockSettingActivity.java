/*
 * Shows three on/off image switches read from SettingPreference and wires every button to a click
 * listener. Most buttons share LockSettingsClickListener or SettingsClickListener, with an integer
 * that picks the action. The pin switch goes through an activity-result launcher whose result is
 * handled by OverlayPermissionResultListener, so the overlay permission is judged only after the
 * PIN has been set. The tests show these listeners updating the switch icons, the preferences and
 * the lock service.
 */
package valvatix.pistolscreenlock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import app.lockscreen.ui.DeveloperPageClickListener;
import app.lockscreen.ui.EmptyDialogClickListener;
import app.lockscreen.ui.LockSettingsClickListener;
import app.lockscreen.ui.LockToggleClickListener;
import app.lockscreen.ui.OverlayPermissionResultListener;
import app.lockscreen.ui.SettingsClickListener;

/**
 * The launcher: the lock switches, the sound switch and the app's buttons.
 */
public class LockSettingActivity extends ComponentActivity {
    public SharedPreferences preferences;
    public Context context;
    public ImageView pinLockSwitch;
    public ImageView screenLockSwitch;
    public ImageView soundSwitch;
    public int finishMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        context = this;
        preferences = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        pinLockSwitch = findViewById(R.id.pinLockSwitch);
        screenLockSwitch = findViewById(R.id.screenLockSwitch);
        soundSwitch = findViewById(R.id.soundSwitch);
        // LockScreen drives the pin switch and LockScreen1 the pistol (zipper) switch; both locks
        // default to off.
        pinLockSwitch.setImageResource(preferences.getBoolean("LockScreen", false) ? R.drawable.on : R.drawable.of);
        screenLockSwitch.setImageResource(preferences.getBoolean("LockScreen1", false) ? R.drawable.on : R.drawable.of);
        // Sound defaults to on, unlike the two locks, so a fresh install shows this switch on.
        soundSwitch.setImageResource(preferences.getBoolean("sound", true) ? R.drawable.on : R.drawable.of);

        // Must be registered during onCreate, because registering after the activity has started
        // throws.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new OverlayPermissionResultListener(this));
        pinLockSwitch.setOnClickListener(new LockToggleClickListener(this, launcher));
        // Per the tests, LockSettingsClickListener's 0 toggles the pistol lock, 1 opens PIN
        // change, 2 opens the rating page and 3 the developer's page.
        screenLockSwitch.setOnClickListener(new LockSettingsClickListener(this, 0));
        findViewById(R.id.changePinButton).setOnClickListener(new LockSettingsClickListener(this, 1));
        findViewById(R.id.rateButton).setOnClickListener(new LockSettingsClickListener(this, 2));
        findViewById(R.id.moreAppsButton).setOnClickListener(new LockSettingsClickListener(this, 3));
        // For SettingsClickListener, 0 flips sound, 1 opens the system password screen, 2 shares
        // the store link and 3 opens the privacy policy.
        soundSwitch.setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.systemPasswordButton).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.shareButton).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(R.id.privacyPolicyButton).setOnClickListener(new SettingsClickListener(this, 3));
    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving. Per the test, Cancel keeps the screen, More Apps opens the
        // developer's store page and Exit finishes.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("More Apps", new DeveloperPageClickListener(this))
                .setNeutralButton("Cancel", EmptyDialogClickListener.INSTANCE)
                .setNegativeButton("Exit", (dialog, which) -> finish())
                .show();
    }
}

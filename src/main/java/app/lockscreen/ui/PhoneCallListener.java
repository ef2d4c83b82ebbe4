/*
 * Reacts to telephony events so the lock screen steps aside during a call and comes back
 * afterwards. On ringing or off-hook, if the LockUnlock flag is on, it finishes
 * ZipperLockActivityFinal or LockScreenActivity depending on normalscreenlock. When
 * MyApplication.lockEnabled is off, it instead stops LockScreenService and sets
 * MyApplication.initialized to true. On idle it reopens the matching lock activity, or restarts
 * the service and clears initialized. The remaining callbacks only log cell, data-activity and
 * service-state details under the PhoneCallback tag.
 */
package app.lockscreen.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import valvatix.pistolscreenlock.LockScreenActivity;
import valvatix.pistolscreenlock.LockScreenService;
import valvatix.pistolscreenlock.MyApplication;
import valvatix.pistolscreenlock.ZipperLockActivityFinal;

import java.util.List;

import androidx.core.content.ContextCompat;

public class PhoneCallListener extends PhoneStateListener {
    public final Context context;
    /**
     * This is the SettingPreference file, read here for normalscreenlock. The LockUnlock flag
     * lives in the default preferences through LockPrefs.
     */
    public SharedPreferences prefs;

    public PhoneCallListener(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // States other than idle, ringing and off-hook are ignored.
        switch (state) {
            // The call has ended or none is active.
            case TelephonyManager.CALL_STATE_IDLE:
                try {
                    // Nothing happens on idle unless the LockUnlock flag is on.
                    if (LockPrefs.isLocked(this.context).booleanValue()) {
                        // With the lock enabled, the lock screen is reopened. Otherwise the
                        // service may be restarted.
                        if (MyApplication.lockEnabled) {
                            Intent intent;
                            // 10 selects ZipperLockActivityFinal. Any other value, including the
                            // default 1, selects LockScreenActivity.
                            if (this.prefs.getInt("normalscreenlock", 1) == 10) {
                                intent = new Intent(this.context, ZipperLockActivityFinal.class);
                            } else {
                                intent = new Intent(this.context, LockScreenActivity.class);
                            }
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // context that may not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.context.startActivity(intent);
                            return;
                        } else if (MyApplication.initialized) {
                            // initialized is true only after the ringing branch stopped the
                            // service. Clearing it means a second idle event does not start the
                            // service again.
                            MyApplication.initialized = false;
                            // From Android 8 (API 26), a service started while the app may be in
                            // the background must go through startForegroundService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                this.context.startForegroundService(new Intent(this.context, LockScreenService.class));
                                return;
                            } else {
                                this.context.startService(new Intent(this.context, LockScreenService.class));
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception unused) {
                    // Every path in this case returns, so control never falls through into the
                    // ringing case. Any exception, such as a refused start, is swallowed.
                    return;
                }
            // Both dismiss the lock so the call can be handled.
            case TelephonyManager.CALL_STATE_RINGING:
            // Ringing and off-hook share one handler.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                try {
                    // With the flag off, calls leave every lock screen and service untouched.
                    if (LockPrefs.isLocked(this.context).booleanValue()) {
                        if (MyApplication.lockEnabled) {
                            if (this.prefs.getInt("normalscreenlock", 1) == 10) {
                                // Sets lockState to 0 before finishing; AnimationEndRunnable sets
                                // 1 when the zipper animation ends.
                                ZipperLockActivityFinal.lockState = 0;
                                // instance is null when no zipper screen is open, and then only
                                // lockState changes.
                                if (ZipperLockActivityFinal.instance != null) {
                                    ZipperLockActivityFinal.instance.finish();
                                    return;
                                }
                                return;
                            }
                            // Resets index to 0 through LockScreenActivity's static editor. commit
                            // writes synchronously before that screen is finished. If the editor
                            // is null, the exception is swallowed below and the finish is skipped.
                            LockScreenActivity.editor.putInt("index", 0);
                            LockScreenActivity.editor.commit();
                            if (LockScreenActivity.instance != null) {
                                LockScreenActivity.instance.finish();
                            }
                        } else if (!MyApplication.initialized) {
                            MyApplication.initialized = true;
                            this.context.stopService(new Intent(this.context, LockScreenService.class));
                        }
                    }
                } catch (Exception unused) {
                }
        }
    }

    @Override
    public void onCellInfoChanged(List<CellInfo> list) {
        // Logs only when both permissions are granted.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Both the super call and the log are skipped when either permission is missing.
            super.onCellInfoChanged(list);
            Log.i("PhoneCallback", "onCellInfoChanged: " + list);
        }
    }

    /**
     * Logs TelephonyManager's DATA_ACTIVITY_* names. Any other value is logged at warn level.
     */
    @Override
    public void onDataActivity(int direction) {
        String activityName;
        super.onDataActivity(direction);
        if (direction == TelephonyManager.DATA_ACTIVITY_NONE) {
            activityName = "DATA_ACTIVITY_NONE";
        } else if (direction == TelephonyManager.DATA_ACTIVITY_IN) {
            activityName = "DATA_ACTIVITY_IN";
        } else if (direction == TelephonyManager.DATA_ACTIVITY_OUT) {
            activityName = "DATA_ACTIVITY_OUT";
        } else if (direction == TelephonyManager.DATA_ACTIVITY_INOUT) {
            activityName = "DATA_ACTIVITY_INOUT";
        } else if (direction != TelephonyManager.DATA_ACTIVITY_DORMANT) {
            activityName = "UNKNOWN " + direction;
            Log.w("PhoneCallback", "onDataActivity: " + activityName);
            return;
        } else {
            activityName = "DATA_ACTIVITY_DORMANT";
        }
        Log.i("PhoneCallback", "onDataActivity: " + activityName);
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        // The try keeps a throwing getter or a null serviceState from escaping the callback.
        try {
            // Builds one multi-line message: the full state, then the long and short operator
            // names, the numeric operator code, manual selection, roaming, and finally the state
            // name.
            String str = "onServiceStateChanged: " + serviceState + "\n";
            String str2 = str + "onServiceStateChanged: getOperatorAlphaLong " + serviceState.getOperatorAlphaLong() + "\n";
            String str3 = ((((str2 + "onServiceStateChanged: getOperatorAlphaShort " + serviceState.getOperatorAlphaShort() + "\n") + "onServiceStateChanged: getOperatorNumeric " + serviceState.getOperatorNumeric() + "\n") + "onServiceStateChanged: getIsManualSelection " + serviceState.getIsManualSelection() + "\n") + "onServiceStateChanged: getRoaming " + serviceState.getRoaming() + "\n") + "onServiceStateChanged: ";
            String stateName = "UNKNOWN_STATE";
            // Anything but ServiceState.STATE_* is logged as UNKNOWN_STATE.
            int state = serviceState.getState();
            // Compared one by one, so any unlisted value keeps UNKNOWN_STATE.
            if (state == ServiceState.STATE_IN_SERVICE) {
                stateName = "STATE_IN_SERVICE";
            } else if (state == ServiceState.STATE_OUT_OF_SERVICE) {
                stateName = "STATE_OUT_OF_SERVICE";
            } else if (state == ServiceState.STATE_EMERGENCY_ONLY) {
                stateName = "STATE_EMERGENCY_ONLY";
            } else if (state == ServiceState.STATE_POWER_OFF) {
                stateName = "STATE_POWER_OFF";
            }
            Log.i("PhoneCallback", str3 + stateName);
        } catch (Exception unused) {
        }
    }
}

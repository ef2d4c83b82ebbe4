/*
 * Starts in the foreground with a low-importance notification, then registers a
 * ScreenStateReceiver for screen-off and a PhoneCallListener with the TelephonyManager. onDestroy
 * undoes both and clears the static running flag. Per the service tests, screen-off starts the
 * lock named by normalscreenlock unless MyApplication.lockEnabled is set. A ringing call closes an
 * open lock, or stops this service when no lock is up, and idle brings back whichever was stopped.
 */
package valvatix.pistolscreenlock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import app.lockscreen.ui.PhoneCallListener;

/**
 * Runs in the foreground while a lock is on: puts the lock up on screen-off and takes it down for
 * calls.
 */
public class LockScreenService extends Service {
    public static boolean running;
    public ScreenStateReceiver screenStateReceiver;
    public PhoneCallListener phoneCallListener;
    public TelephonyManager telephonyManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel, and the id "lock" ties the builder below
            // to this one.
            NotificationChannel channel = new NotificationChannel("lock", "Screen lock", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, "lock");
        } else {
            builder = new Notification.Builder(this);
        }
        // startForeground needs a nonzero id; 1 is used for the only notification this service
        // posts.
        startForeground(1, builder.setSmallIcon(R.drawable.on).setContentTitle("Screen lock is on").build());
        running = true;

        // SCREEN_OFF reaches only receivers registered at run time.
        screenStateReceiver = new ScreenStateReceiver();
        registerReceiver(screenStateReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        phoneCallListener = new PhoneCallListener(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE
                | PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_DATA_ACTIVITY
                | PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    @Override
    public void onDestroy() {
        running = false;
        unregisterReceiver(screenStateReceiver);
        // LISTEN_NONE detaches the listener, so call changes after destroy reach nothing, as the
        // service test checks.
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is started and stopped by intent.
        return null;
    }
}

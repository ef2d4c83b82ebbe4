/*
 * Checks the lock service and the receivers around it through Robolectric's telephony shadow and
 * broadcasts. setUp resets the static flags in MyApplication and LockScreenService, marks the lock
 * on in LockPrefs and grants READ_PHONE_STATE. The tests cover foreground start and teardown,
 * screen-off choosing ZipperLockActivityFinal or LockScreenActivity from normalscreenlock, and
 * boot starting both the lock and the service. They also cover calls closing an open lock with
 * idle reopening it, calls with no lock stopping and restarting the service, and the PhoneCallback
 * log lines.
 */
package valvatix.pistolscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.lockscreen.ui.LockPrefs;
import app.lockscreen.ui.PhoneCallListener;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SettingPreference", 0);
        MyApplication.lockEnabled = false;
        MyApplication.initialized = false;
        LockScreenService.running = false;
        LockPrefs.setLocked(app, true);
        // The service listens for call state, which needs READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device can play the shot sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    String startedActivity() {
        // Idles first so that broadcast delivery and any posted start have run before the intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    }

    ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE));
    }

    @Test
    public void serviceRunsInForegroundAndUndoesItsListenersOnDestroy() {
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(LockScreenService.running);
        assertTrue(phone().getListener() instanceof PhoneCallListener);
        service.destroy();
        assertFalse(LockScreenService.running);
        // After destroy, neither a ringing call nor a screen-off may act, because the listener and
        // the receiver are both gone.
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(shadowOf(app).getNextStoppedService());
        screenOff();
        assertNull(startedActivity());
    }

    @Test
    public void screenOffPutsUpTheChosenLockUnlessOneIsUp() {
        Robolectric.buildService(LockScreenService.class).create();
        // 10 maps to the zipper lock and 1 to the PIN lock, as the two starts below show.
        prefs.edit().putInt("normalscreenlock", 10).commit();
        screenOff();
        assertEquals(ZipperLockActivityFinal.class.getName(), startedActivity());
        prefs.edit().putInt("normalscreenlock", 1).commit();
        screenOff();
        assertEquals(LockScreenActivity.class.getName(), startedActivity());
        // With lockEnabled true a lock counts as up, so screen-off starts nothing.
        MyApplication.lockEnabled = true;
        screenOff();
        assertNull(startedActivity());
    }

    @Test
    public void bootStartsTheLockAndTheService() {
        prefs.edit().putInt("normalscreenlock", 10).commit();
        // Boot starts both the chosen lock activity and LockScreenService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ZipperLockActivityFinal.class.getName(), startedActivity());
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void callTakesEitherLockDownAndIdleBringsItBack() {
        Robolectric.buildService(LockScreenService.class).create();
        prefs.edit().putInt("normalscreenlock", 10).commit();
        ActivityController<ZipperLockActivityFinal> zipper = Robolectric.buildActivity(ZipperLockActivityFinal.class).setup();
        // A ringing call finishes the zipper at once, while the PIN lock below needs 2 s because
        // its finish plays the animation first.
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(zipper.get().isFinishing());
        zipper.pause().stop().destroy();
        phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ZipperLockActivityFinal.class.getName(), startedActivity());

        prefs.edit().putInt("normalscreenlock", 1).commit();
        // Paused frames keep the slider's endless animation from filling the looper during
        // idleFor.
        ShadowChoreographer.setPaused(true);
        ActivityController<LockScreenActivity> pin = Robolectric.buildActivity(LockScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // OFFHOOK closes the lock just as RINGING does.
        phone().setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(pin.get().isFinishing());
        pin.pause().stop().destroy();
        // After a call ends, idle restarts whichever lock normalscreenlock names.
        phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(LockScreenActivity.class.getName(), startedActivity());
    }

    @Test
    public void callWithNoLockUpStopsTheServiceAndIdleStartsIt() {
        Robolectric.buildService(LockScreenService.class).create();
        // With no lock up, a call stops the service and idle starts it again; the check after idle
        // shows initialized cleared once more.
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(MyApplication.initialized);
    }

    @Test
    public void phoneStateIsLogged() {
        PhoneCallListener listener = new PhoneCallListener(app);
        listener.onDataActivity(TelephonyManager.DATA_ACTIVITY_INOUT);
        // An unknown code such as 7 is logged as UNKNOWN followed by the number.
        listener.onDataActivity(7);
        assertEquals("onDataActivity: DATA_ACTIVITY_INOUT", ShadowLog.getLogsForTag("PhoneCallback").get(0).msg);
        assertEquals("onDataActivity: UNKNOWN 7", ShadowLog.getLogsForTag("PhoneCallback").get(1).msg);
    }
}

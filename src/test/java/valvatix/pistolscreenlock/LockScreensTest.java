/*
 * Drives the zipper lock and the PIN lock under Robolectric, moving the main looper's clock with
 * idleFor so that animations and posted closes run on demand. setUp clears
 * MyApplication.lockEnabled and ZipperLockActivityFinal.lockState and makes every media source
 * playable. The tests check what each lock shows, how a tap or the right PIN closes it, which
 * activity it starts next, and that nothing stays scheduled on the main looper after a lock is
 * destroyed.
 */
package valvatix.pistolscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.lockscreen.ui.ClockSliderView;
import app.lockscreen.ui.PasscodeView;
import app.lockscreen.ui.PinPadPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SettingPreference", 0);
        MyApplication.lockEnabled = false;
        ZipperLockActivityFinal.lockState = 0;
        // The device can play the shot sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Runs the main-looper tasks that fall due within the given time, moving the fake clock
     * forward by that much.
     */
    static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String startedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call takes one recorded start, and it returns null once none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void zipperShowsClockAndBannerAndTapShootsThenCloses() {
        // 10 picks the zipper lock with nothing after it; the next test uses 1 to lead on to the
        // PIN lock.
        prefs.edit().putInt("normalscreenlock", 10).commit();
        ActivityController<ZipperLockActivityFinal> zipperLock = Robolectric.buildActivity(ZipperLockActivityFinal.class).setup();
        ZipperLockActivityFinal zipper = zipperLock.get();
        // Lets the work posted during setup run before the checks.
        idleFor(100);
        assertTrue(zipper.rootLayout.isAttachedToWindow());
        assertTrue(zipper.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
        // The date must be a day name, a comma, a two-digit day and a month name; the time must be
        // two digits, a colon and two digits.
        assertTrue(zipper.dateView.getText().toString().matches("\\S+, \\d\\d \\S+"));
        assertEquals("Ad", ((AdView) zipper.rootLayout.findViewById(R.id.adView)).getText().toString());
        assertTrue(MyApplication.lockEnabled);
        // The zipper lock answers Back with false.
        assertFalse(zipper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        zipper.rootLayout.findViewById(R.id.zipImageView).performClick();
        assertTrue(zipper.zipAnimation.isRunning());
        assertTrue(zipper.soundPlayer.isPlaying());
        // 2000 ms covers the animation and the close it posts; no activity follows, because
        // normalscreenlock is 10.
        idleFor(2000);
        assertTrue(zipper.isFinishing());
        assertEquals(1, ZipperLockActivityFinal.lockState);
        assertNull(startedActivity());
        zipperLock.pause().stop().destroy();
        // getNextScheduledTaskTime returns Duration.ZERO when no task is queued, which the check
        // below relies on.
        idleFor(3000);
        // Nothing is left posted for the closed screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void zipperLeadsToThePinLockAndStaysSilentWithSoundOff() {
        // With sound false the tap must not start the player, and normalscreenlock 1 makes the
        // zipper hand over to LockScreenActivity.
        prefs.edit().putInt("normalscreenlock", 1).putBoolean("sound", false).commit();
        ZipperLockActivityFinal zipper = Robolectric.buildActivity(ZipperLockActivityFinal.class).setup().get();
        zipper.rootLayout.findViewById(R.id.zipImageView).performClick();
        assertFalse(zipper.soundPlayer.isPlaying());
        idleFor(2000);
        assertTrue(zipper.isFinishing());
        assertEquals(LockScreenActivity.class.getName(), startedActivity());
    }

    ActivityController<LockScreenActivity> pinLock;

    /**
     * Stores PIN 1345 and finishActivity 2, pauses the choreographer so the slider's endless
     * animation does not keep the looper busy, builds the lock into pinLock, and returns page 0 of
     * a pager that opened on page 1.
     */
    PasscodeView pad() {
        prefs.edit().putString("code", "1345").putInt("finishActivity", 2).commit();
        ShadowChoreographer.setPaused(true);
        pinLock = Robolectric.buildActivity(LockScreenActivity.class).setup();
        idleFor(100);
        ViewPager pager = pinLock.get().lockLayout.findViewById(R.id.myViewPager);
        assertEquals(1, pager.getCurrentItem());
        return (PasscodeView) ((PinPadPagerAdapter) pager.getAdapter()).pages.get(0);
    }

    @Test
    public void rightPinClosesThePinLockAfterItsAnimation() {
        PasscodeView pad = pad();
        LockScreenActivity lock = pinLock.get();
        assertTrue(lock.lockLayout.isAttachedToWindow());
        // 'c' presses cancel, so 12c345 enters 1 and 2, takes the 2 back off, and ends as 1345,
        // the stored PIN.
        SettingsScreenTest.type(pad, "12c345");
        // Right after the PIN the activity is not finishing yet: the animation plays first, and
        // the real finish comes from the posted runnable.
        assertFalse(lock.isFinishing());
        idleFor(2000);
        assertTrue(lock.isFinishing());
        assertFalse(lock.lockLayout.isAttachedToWindow());
        assertEquals(0, lock.lockLayout.getChildCount());
        pinLock.pause().stop().destroy();
        // After the right PIN, onDestroy finds index at 1 and so leaves lockEnabled false.
        assertFalse(MyApplication.lockEnabled);
        idleFor(3000);
        // Nothing is left posted for the closed screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void wrongPinClearsTheBoxes() {
        PasscodeView pad = pad();
        // 1234 differs from 1345 at the second digit; after four digits the pad clears its boxes
        // and count returns to 0.
        SettingsScreenTest.type(pad, "1234");
        assertEquals("", ((EditText) pad.findViewById(R.id.password04)).getText().toString());
        assertEquals(0, pad.count);
        idleFor(2000);
        // A wrong PIN never calls finish, so nothing closes even after 2 s.
        assertFalse(pinLock.get().isFinishing());
    }

    @Test
    public void timeTickRefreshesBothClocks() {
        ZipperLockActivityFinal zipper = Robolectric.buildActivity(ZipperLockActivityFinal.class).setup().get();
        // The slider is page 1 of the same pager as the pad, reached through the pad's parent.
        ClockSliderView slider = (ClockSliderView) ((PinPadPagerAdapter) ((ViewPager) pad().getParent()).getAdapter()).pages.get(1);
        TextView[] clocks = {zipper.timeView, zipper.dateView, slider.timeView, slider.dateView};
        for (TextView clock : clocks) {
            clock.setText("");
        }
        // One ACTION_TIME_TICK must reach the clocks of both screens; they were blanked first, so
        // any text now proves a refresh.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idleFor(100);
        for (TextView clock : clocks) {
            assertFalse(clock.getText().toString().isEmpty());
        }
    }
}

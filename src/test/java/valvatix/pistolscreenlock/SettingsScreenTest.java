/*
 * Exercises LockSettingActivity end to end. Each test starts a fresh settings screen, which also
 * shows the app-open ad, clicks a switch or button, and then checks the stored SettingPreference
 * values, the switch icons, LockPrefs, the started or stopped LockScreenService, or the launched
 * intent. PIN screens are driven with type, which presses pad keys by view id. Results are fed
 * back through the shadow, or straight through the ActivityResultRegistry when the request code is
 * needed, and Build.VERSION.SDK_INT is swapped by reflection to cover an older API level.
 */
package valvatix.pistolscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.lockscreen.ui.LockPrefs;
import app.lockscreen.ui.PinPadPagerAdapter;
import app.lockscreen.ui.SinglePinPadPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    Application app;
    SharedPreferences prefs;
    ActivityController<LockSettingActivity> controller;
    LockSettingActivity activity;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SettingPreference", 0);
        // Cleared before setup because the flag is static: left true from an earlier test, it
        // would stop the ad from showing.
        AppOpenManager.showingAd = false;
        controller = Robolectric.buildActivity(LockSettingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the resource the switch's drawable was made from, so tests can compare it with
     * R.drawable.on or R.drawable.of.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Presses the pad's keys: digits, and 'c' for the cancel key. */
    static void type(View pad, String keys) {
        int[] digits = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
                R.id.seven, R.id.eight, R.id.nine};
        for (char key : keys.toCharArray()) {
            // digits[key - '0'] maps a digit to its view, e.g. '7' - '0' is 7, giving R.id.seven;
            // any other character except 'c' falls outside the array and throws.
            pad.findViewById(key == 'c' ? R.id.cancel : digits[key - '0']).performClick();
        }
    }

    Intent started() {
        // Each call takes the next recorded start, so successive calls return starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pinSwitchSetsPinTwiceThenLocks() {
        // With overlay permission granted, the PIN screen's result turns the lock on.
        ShadowSettings.setCanDrawOverlays(true);
        activity.pinLockSwitch.performClick();
        // The switch starts FirstPinCodeActivity for result; the same intent builds that screen
        // here and later carries the result back.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        FirstPinCodeActivity pin = Robolectric.buildActivity(FirstPinCodeActivity.class, intent).setup().get();
        ViewPager pager = pin.findViewById(R.id.myViewPager);
        View pad = ((SinglePinPadPagerAdapter) pager.getAdapter()).pages.get(0);
        type(pad, "1111");
        // 1111 then 2222 do not match, so the pad shows the retry message and stays open; 2580
        // twice matches, stores the code and finishes with RESULT_OK.
        type(pad, "2222");
        assertEquals("Wrong passcode try again", ((TextView) pad.findViewById(R.id.tv_passcode)).getText().toString());
        assertFalse(pin.isFinishing());
        type(pad, "2580");
        type(pad, "2580");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertEquals("2580", prefs.getString("code", null));
        // normalscreenlock 1 selects the PIN lock for the service's screen-off handling.
        assertEquals(1, prefs.getInt("normalscreenlock", 0));

        // Delivering RESULT_OK runs OverlayPermissionResultListener, which turns the pin switch
        // on, leaves the pistol switch off, locks and starts the service.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.on, icon(activity.pinLockSwitch));
        assertEquals(R.drawable.of, icon(activity.screenLockSwitch));
        assertTrue(prefs.getBoolean("LockScreen", false));
        assertFalse(prefs.getBoolean("LockScreen1", true));
        assertTrue(LockPrefs.isLocked(app));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pinLockGoesOffAgainWithoutOverlayPermission() {
        // Without overlay permission, the same result must turn the lock back off.
        ShadowSettings.setCanDrawOverlays(false);
        int deviceSdk = Build.VERSION.SDK_INT;
        // The same on API 24, where the permission check also applies.
        try {
            // Runs twice, once on the test device's API level and once with SDK_INT forced to 24.
            for (int sdk : new int[] {deviceSdk, 24}) {
                activity = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
                activity.pinLockSwitch.performClick();
                // The request code is read so the result can be dispatched through the registry
                // directly.
                int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
                // The preferences are preset to the on state with finishActivity 2, so the checks
                // show the listener putting them back to off and 1.
                prefs.edit().putBoolean("LockScreen", true).putInt("finishActivity", 2).commit();
                // SDK_INT is swapped only around the dispatch and restored at once; the finally
                // block also restores it if an assertion fails.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
                activity.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, null);
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", deviceSdk);
                assertFalse(prefs.getBoolean("LockScreen", true));
                assertEquals(1, prefs.getInt("finishActivity", 0));
                assertFalse(LockPrefs.isLocked(app));
                assertEquals(R.drawable.of, icon(activity.pinLockSwitch));
                // Without permission the listener starts the settings screen again, finishes this
                // one and shows a toast with the reason.
                assertEquals(LockSettingActivity.class.getName(), started().getComponent().getClassName());
                assertTrue(activity.isFinishing());
                assertEquals("Allow Permission to Enable Lock Screen", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(app).getNextStartedService());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", deviceSdk);
        }
    }

    @Test
    public void pinSwitchWhileOnTurnsTheLockOff() {
        // With the switch already on, a click turns the lock off and stops the service.
        prefs.edit().putBoolean("LockScreen", true).commit();
        LockPrefs.setLocked(app, true);
        activity.pinLockSwitch.performClick();
        assertFalse(prefs.getBoolean("LockScreen", true));
        assertEquals(1, prefs.getInt("finishActivity", 0));
        assertFalse(LockPrefs.isLocked(app));
        assertEquals(R.drawable.of, icon(activity.pinLockSwitch));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pistolSwitchTurnsTheZipperLockOnAndOff() {
        // Without overlay permission, turning the pistol lock on also opens the overlay permission
        // settings page.
        ShadowSettings.setCanDrawOverlays(false);
        // The pin lock is on first, to show that turning on the pistol switch turns the pin lock
        // off.
        prefs.edit().putBoolean("LockScreen", true).commit();
        activity.screenLockSwitch.performClick();
        assertTrue(prefs.getBoolean("LockScreen1", false));
        assertFalse(prefs.getBoolean("LockScreen", true));
        // Turning on stores normalscreenlock 10 and finishActivity 2; the second click below turns
        // it off and sets finishActivity to 1.
        assertEquals(10, prefs.getInt("normalscreenlock", 0));
        assertEquals(2, prefs.getInt("finishActivity", 0));
        assertTrue(LockPrefs.isLocked(app));
        assertEquals(R.drawable.on, icon(activity.screenLockSwitch));
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", started().getAction());
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.screenLockSwitch.performClick();
        assertFalse(prefs.getBoolean("LockScreen1", true));
        assertEquals(1, prefs.getInt("finishActivity", 0));
        assertFalse(LockPrefs.isLocked(app));
        assertEquals(R.drawable.of, icon(activity.screenLockSwitch));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void changePinSavesTheNewPinAndShowsTheInterstitial() {
        // The slide-to-unlock text animates for ever: frames come only as a test moves the clock.
        ShadowChoreographer.setPaused(true);
        // The button opens PinCodeActivity, and creating that screen sets finishActivity to 3.
        activity.findViewById(R.id.changePinButton).performClick();
        PinCodeActivity change = Robolectric.buildActivity(PinCodeActivity.class, started()).setup().get();
        assertEquals(3, prefs.getInt("finishActivity", 0));
        ViewPager pager = change.findViewById(R.id.myViewPager);
        assertEquals(1, pager.getCurrentItem());
        View pad = ((PinPadPagerAdapter) pager.getAdapter()).pages.get(0);
        // The dialog on top before typing is the app-open ad from the settings start, so a
        // different dialog showing afterwards is the interstitial.
        Dialog appOpenAd = ShadowDialog.getLatestDialog();
        type(pad, "4321");
        // Two matching entries of 4321 store the code, put finishActivity back to 2 and finish the
        // screen.
        type(pad, "4321");
        assertEquals("4321", prefs.getString("code", null));
        assertEquals(2, prefs.getInt("finishActivity", 0));
        assertTrue(change.isFinishing());
        assertNotSame(appOpenAd, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void soundSwitchFlipsSoundAndIcon() {
        activity.soundSwitch.performClick();
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals(R.drawable.of, icon(activity.soundSwitch));
        // A new settings screen reads the stored false and shows the off icon as well.
        assertEquals(R.drawable.of, icon(Robolectric.buildActivity(LockSettingActivity.class).setup().get().soundSwitch));
        activity.soundSwitch.performClick();
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(R.drawable.on, icon(activity.soundSwitch));
    }

    @Test
    public void buttonsOpenTheirPages() {
        // Each click starts one activity and started() takes it, so the checks read the starts in
        // click order.
        String pkg = activity.getPackageName();
        activity.findViewById(R.id.systemPasswordButton).performClick();
        assertEquals("android.app.action.SET_NEW_PASSWORD", started().getAction());
        activity.findViewById(R.id.shareButton).performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps the send intent in a chooser; the inner intent under EXTRA_INTENT carries
        // this package's store link.
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.privacyPolicyButton).performClick();
        assertEquals(Uri.parse("http://apps.example/privacypolicy"), started().getData());
        activity.findViewById(R.id.rateButton).performClick();
        assertEquals(Uri.parse("market://details?id=" + pkg), started().getData());
        activity.findViewById(R.id.moreAppsButton).performClick();
        assertEquals(Uri.parse("market://developer?id=ExampleStudio"), started().getData());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities makes a start fail when nothing resolves the intent, so the store intent
        // fails and the web intent, which resolves to the fake browser, is the one recorded.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.rateButton).performClick();
        assertEquals(web.getData(), started().getData());
    }

    void pressBackThen(int button) {
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles so the button's handler and the dialog's dismissal have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeExit() {
        pressBackThen(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        // Positive is More Apps, which opens the developer's store page.
        pressBackThen(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://developer?id=ExampleStudio"), started().getData());
        pressBackThen(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appOpenAdShowsOnStartAndReloadsAfterClose() {
        // The ad came up when setup started this screen.
        assertTrue(AppOpenManager.showingAd);
        // Dismissing the ad's dialog ends its full-screen content, which clears showingAd.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.showingAd);
        // Restarting the screen fires onActivityStarted again, so the ad shows once more.
        controller.pause().stop().restart().start().resume();
        assertTrue(AppOpenManager.showingAd);
    }
}

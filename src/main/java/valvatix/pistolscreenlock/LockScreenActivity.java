/*
 * Builds a RelativeLayout holding the activity_changepin pager, opened on its second page, with a
 * hidden centred animation image on top, and adds it to the WindowManager using overlay parameters
 * chosen by API level. It writes "index" 0 when created and reads it back on destroy to set
 * MyApplication.lockEnabled, while pause and resume force that flag true. The preference editor
 * and this activity are also published in static fields.
 */
package valvatix.pistolscreenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import app.lockscreen.ui.AnimationFinishRunnable;
import app.lockscreen.ui.PinPadPagerAdapter;

/**
 * The PIN lock screen: a clock slider between two PIN pads, in a view added through WindowManager
 * over this activity's own window, as on the zipper screen. Closing plays the frame animation
 * first; AnimationFinishRunnable then takes the view off the window and finishes for real.
 */
public class LockScreenActivity extends Activity {

    public WindowManager windowManager;
    public RelativeLayout lockLayout;
    public ImageView animationView;
    public boolean closing;
    public static SharedPreferences.Editor editor;
    @SuppressLint("StaticFieldLeak")
    public static Activity instance;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdk = Build.VERSION.SDK_INT;
        // The same window type and flags as ZipperLockActivityFinal's for each API level.
        int type = sdk >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : sdk == Build.VERSION_CODES.M || sdk == Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_TOAST
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // FLAG_SHOW_WHEN_LOCKED is set up to and including API 26, and FLAG_DISMISS_KEYGUARD only
        // below 26, so on API 27 the flags are just FLAG_LAYOUT_IN_SCREEN.
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | (sdk <= Build.VERSION_CODES.O ? WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED : 0)
                | (sdk < Build.VERSION_CODES.O ? WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD : 0);
        // The same params go both to this activity's own window and to the overlay view added at
        // the end of onCreate.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(type, flags, PixelFormat.TRANSLUCENT);

        instance = this;
        // Resetting index to 0 here means onDestroy re-arms the lock unless a right PIN has since
        // set it to 1.
        editor = getSharedPreferences("SettingPreference", MODE_PRIVATE).edit();
        editor.putInt("index", 0);
        editor.apply();

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The pad is inflated into a separate layout instead of being set as content, so it lives
        // in the view added to the WindowManager, not in the activity's window.
        lockLayout = new RelativeLayout(getBaseContext());
        getWindow().setAttributes(params);
        View.inflate(this, R.layout.activity_changepin, lockLayout);
        ViewPager pager = lockLayout.findViewById(R.id.myViewPager);
        pager.setAdapter(new PinPadPagerAdapter(this));
        // The tests find the PIN pad on page 0 and the clock slider on page 1, so the clock is
        // shown first.
        pager.setCurrentItem(1);
        animationView = new ImageView(this);
        animationView.setBackgroundResource(R.drawable.move);
        // Hidden until finish() shows it; finish() then casts this background to
        // AnimationDrawable, so R.drawable.move must be a frame animation.
        animationView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams animationParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        animationParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        lockLayout.addView(animationView, animationParams);
        // The tests check that after the close this layout is detached from the window and left
        // with no children.
        windowManager.addView(lockLayout, params);
    }

    /**
     * The first call plays the animation over the lock; the one from AnimationFinishRunnable
     * closes.
     */
    @Override
    public void finish() {
        // Once closing is set, every later call goes straight to the real finish, including a
        // repeated call while the animation is still playing.
        if (closing) {
            super.finish();
            return;
        }
        closing = true;
        animationView.setVisibility(View.VISIBLE);
        AnimationDrawable animation = (AnimationDrawable) animationView.getBackground();
        animation.start();
        // Posted instead of run inline, so it runs only after this call returns; it gets the
        // drawable it is to watch.
        new Handler().post(new AnimationFinishRunnable(this, animation));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // "index" is 1 after the right PIN and 0 when a call took the lock down, which is then
        // put back up when the call ends.
        MyApplication.lockEnabled = getSharedPreferences("SettingPreference", MODE_PRIVATE).getInt("index", 0) == 0;
    }

    @Override
    public void onPause() {
        // Kept true across pause and resume so a screen-off while this screen is only paused does
        // not start a second lock.
        MyApplication.lockEnabled = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        MyApplication.lockEnabled = true;
        super.onResume();
    }
}

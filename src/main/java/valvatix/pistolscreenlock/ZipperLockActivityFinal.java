/*
 * Shows a lock screen by adding a full-screen overlay view through WindowManager alongside the
 * activity's own window. onCreate builds the overlay, fills the clock and date, registers a
 * TimeTickReceiver to refresh them, starts the zip animation, loads an ad, and routes taps on the
 * zip image to LockSettingsClickListener. The static lockState and instance fields let other
 * classes reach this activity; onDestroy turns lockState into MyApplication.lockEnabled.
 */
package valvatix.pistolscreenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.lockscreen.ui.AnimationEndRunnable;
import app.lockscreen.ui.DelayedRunnable;
import app.lockscreen.ui.LockSettingsClickListener;
import app.lockscreen.ui.TimeTickReceiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZipperLockActivityFinal extends Activity {

    public WindowManager windowManager;
    public RelativeLayout rootLayout;

    public TextView timeView;
    public TextView dateView;
    public TimeTickReceiver timeTickReceiver;
    public IntentFilter tickFilter;
    public AnimationDrawable zipAnimation;
    public SharedPreferences settings;
    public MediaPlayer soundPlayer;
    /**
     * Reset to 0 by every onCreate; it must be changed before onDestroy runs to clear lockEnabled.
     */
    public static int lockState;
    @SuppressLint("StaticFieldLeak")
    public static Activity instance;

    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params;
        // API 23–24 use TYPE_TOAST with keyguard-dismiss and show-when-locked; 26 uses
        // TYPE_APPLICATION_OVERLAY with show-when-locked; 27 and above use
        // TYPE_APPLICATION_OVERLAY with layout-in-screen only; below 23, and exactly 25, fall to
        // TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        }

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        rootLayout = new RelativeLayout(getBaseContext());
        // The same params go to the activity window and to the overlay, so both share the chosen
        // type and flags.
        getWindow().setAttributes(params);
        View.inflate(this, R.layout.activity_transparent, rootLayout);
        // For TYPE_APPLICATION_OVERLAY, addView needs the draw-over-other-apps permission and
        // throws without it.
        windowManager.addView(rootLayout, params);
        
        instance = this;
        lockState = 0;
        timeView = rootLayout.findViewById(R.id.tvTime);
        dateView = rootLayout.findViewById(R.id.tvDate);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "HelveticaNeue-Thin.otf");
        timeView.setTypeface(typeface);

        tickFilter = new IntentFilter();
        tickFilter.addAction(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new TimeTickReceiver(timeView, dateView);
        registerReceiver(timeTickReceiver, tickFilter);

        // HH:mm is 24-hour, so 2:05 pm shows as 14:05.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");
        DateFormat dateFormat  = new SimpleDateFormat("dd MMM");

        // ACTION_TIME_TICK arrives only at minute boundaries, so the text is set once here rather
        // than staying blank until the first tick.
        if (timeView != null && dateView != null) {

            Calendar cal = Calendar.getInstance();

            String currentTime = timeFormat.format(cal.getTime());
            timeView.setText(currentTime);

            String currentDate = dateFormat.format(new Date());

            DateFormat dayFormat  = new SimpleDateFormat("EEE");
            String currentDay = dayFormat.format(Calendar.getInstance().getTime());

            dateView.setText( currentDay + ", " + currentDate);
        }

        // Handler() binds to this thread's looper, so both delayed runnables run on the main
        // thread: AnimationEndRunnable after 300 ms, DelayedRunnable after 999 ms.
        new Handler().postDelayed(new DelayedRunnable(this), 999L);
               
        final ImageView zipImageView = rootLayout.findViewById(R.id.zipImageView);
        zipImageView.setBackgroundResource(R.drawable.move);
        // The cast only succeeds if R.drawable.move is an animation-list; any other drawable type
        // throws ClassCastException.
        zipAnimation = (AnimationDrawable) zipImageView.getBackground();

        settings = this.getSharedPreferences("SettingPreference", MODE_PRIVATE);
        soundPlayer = MediaPlayer.create(this, R.raw.bullet_shot);
        zipImageView.setOnClickListener(new LockSettingsClickListener(this));

        new Handler().postDelayed(new AnimationEndRunnable(this, zipAnimation), 300);
        
        AdView adView = rootLayout.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Immersive-sticky: a swipe shows the navigation bar briefly, and it then hides again.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If lockState is still 0, lockEnabled stays true, which keeps ScreenStateReceiver from
        // starting a new lock screen on screen-off. Any other value clears lockEnabled. The sound
        // player is released either way.
        if (lockState == 0) {
            MyApplication.lockEnabled = true;
        } else {
            MyApplication.lockEnabled = false;
        }
        soundPlayer.release();
        unregisterReceiver(timeTickReceiver);
        // The overlay is held by the WindowManager apart from the activity window, so it stays on
        // screen unless removed here.
        windowManager.removeView(rootLayout);
        rootLayout.removeAllViews();
    }

    @Override
	public void onPause() {
        // Set before super.onPause so a screen-off while paused does not launch a second lock
        // screen.
        MyApplication.lockEnabled = true;
		super.onPause();
        ActivityManager myActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // moveTaskToFront requires the REORDER_TASKS permission; it pulls this task back each time
        // the activity is paused.
        myActivityManager.moveTaskToFront(getTaskId(), 0);
	}

    @Override
    public void onResume() {
        MyApplication.lockEnabled = true;
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so the default handling that would finish the activity never
        // begins.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

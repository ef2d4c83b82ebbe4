/*
 * Initialises the Mobile Ads SDK, with AppStateListener.instance as its completion listener, and
 * creates the AppOpenManager, which registers itself on this application, so the ad flow starts
 * with the process.
 */
package valvatix.pistolscreenlock;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import app.lockscreen.ui.AppStateListener;

public class MyApplication extends Application {
    // True while a lock screen is up, so screen-off does not put up another one.
    public static boolean lockEnabled;
    // True while a call has stopped the lock service, so idle starts it again.
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AppStateListener.instance);
        new AppOpenManager(this);
    }
}

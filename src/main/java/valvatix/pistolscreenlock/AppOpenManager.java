/*
 * Loads one app-open ad when it is built and shows it each time a LockSettingActivity starts, as
 * long as an ad has loaded and showingAd is false. It registers itself for the lifecycle callbacks
 * of every activity in the application, and only onActivityStarted does any work. The static
 * showingAd flag is shared with AppOpenCallback. The tests show it true while the ad is on screen
 * and false again after the ad is dismissed.
 */
package valvatix.pistolscreenlock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.lockscreen.ui.AppOpenCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds one app-open ad and shows it when the settings screen comes to the front.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Stays null until onAdLoaded fires, and a failed load leaves it null, so onActivityStarted
     * then shows nothing.
     */
    public AppOpenAd appOpenAd;
    public static boolean showingAd;
    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registered before the load starts, so any activity start after construction is seen.
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        AppOpenAd.load(application, "YOUR_AD_UNIT_ID", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof LockSettingActivity && appOpenAd != null && !showingAd) {
            // A new AppOpenCallback is set before each show and is given this manager for what
            // follows the ad's display and dismissal.
            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            appOpenAd.show(activity);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}

package valvatix.pistolscreenlock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.lockscreen.ui.AppOpenCallback;

import m1.e_2;
import v1.b_2;
import w1.a_2;

/**
 * Holds one app-open ad and shows it when the settings screen comes to the front.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public a_2 appOpenAd;
    public static boolean showingAd;
    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        a_2.a(application, "YOUR_AD_UNIT_ID", new e_2(new e_2.a_2()), new b_2() {
            @Override public void b(Object ad) {
                appOpenAd = (a_2) ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof LockSettingActivity && appOpenAd != null && !showingAd) {
            appOpenAd.c(new AppOpenCallback(this));
            appOpenAd.d(activity);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}

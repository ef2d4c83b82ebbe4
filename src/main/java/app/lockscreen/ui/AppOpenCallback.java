package app.lockscreen.ui;

import valvatix.pistolscreenlock.AppOpenManager;

import m1.a_2;
import m1.i_2;

public class AppOpenCallback extends i_2 {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * Failures are ignored: appOpenAd and showingAd keep their current values.
     */
    @Override public void b(a_2 adError) {}

    // Ad closed: drop it and load the next one
    @Override public void a() {
        // Cleared before loadAd() so the closed ad is not reused.
        manager.appOpenAd = null;
        AppOpenManager.showingAd = false;
        manager.loadAd();
    }

    // Ad is on screen
    @Override public void c() {
        AppOpenManager.showingAd = true;
    }
}

/*
 * Reacts to the full-screen events of an app-open ad. The static showingAd flag is set while an ad
 * is visible and cleared on dismissal, after which the held ad is dropped and the manager loads a
 * replacement.
 */
package app.lockscreen.ui;

import valvatix.pistolscreenlock.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * A failed show leaves appOpenAd and showingAd as they were and loads nothing.
     */
    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {}

    // Ad closed: drop it and load the next one
    @Override public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.showingAd = false;
        manager.loadAd();
    }

    // Ad is on screen
    @Override public void onAdShowedFullScreenContent() {
        AppOpenManager.showingAd = true;
    }
}

// Stand-in for the ads SDK, which is not served here: an app-open ad, loaded and shown as the
// interstitial one is.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AppOpenAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        // Always succeeds at once; the SDK loads over the network.
        loadCallback.onAdLoaded(new AppOpenAd());
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }
    }
}

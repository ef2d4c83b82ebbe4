// Stand-in for the ads SDK, which is not served here: the callback of an interstitial ad's load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    /**
     * Never called here, unlike in the SDK.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

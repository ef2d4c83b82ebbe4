package app.lockscreen.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps pinPad.mInterstitialAd in step with the last result: set on load, null on failure.
 */
public class PinPadCallbackAdapter extends InterstitialAdLoadCallback {
    public final PasscodeView pinPad;

    public PinPadCallbackAdapter(PasscodeView pinPad) {
        this.pinPad = pinPad;
    }

    // Loaded: keep the ad on the pad
    @Override public void onAdLoaded(InterstitialAd interstitialAd) {
        pinPad.mInterstitialAd = interstitialAd;
    }

    // Failed: clear the ad
    @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
        pinPad.mInterstitialAd = null;
    }
}

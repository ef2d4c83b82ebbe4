package app.lockscreen.ui;

import m1.j_2;
import v1.a_2;
import v1.b_2;

/**
 * Keeps pinPad.mInterstitialAd in step with the last result: set on load, null on failure.
 */
public class PinPadCallbackAdapter extends b_2 {
    public final PasscodeView pinPad;

    public PinPadCallbackAdapter(PasscodeView pinPad) {
        this.pinPad = pinPad;
    }

    // Loaded: keep the ad on the pad
    @Override public void b(Object callback) {
        pinPad.mInterstitialAd = (a_2) callback;
    }

    // Failed: clear the ad
    @Override public void a(j_2 callback) {
        pinPad.mInterstitialAd = null;
    }
}

// Stand-in for the ads SDK, which is not served here: an interstitial ad. A load succeeds at once
// with a blank ad, which shows as a plain dialog until the user closes it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    /**
     * Public here; the SDK offers getFullScreenContentCallback instead.
     */
    public FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Never reports onAdFailedToShowFullScreenContent, which the SDK calls when showing fails.
     */
    public void show(Activity activity) {
        TextView blank = new TextView(activity);
        blank.setText("Ad");
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(blank);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}

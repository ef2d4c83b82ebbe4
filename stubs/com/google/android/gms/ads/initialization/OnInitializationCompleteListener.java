// Stand-in for the ads SDK, which is not served here: the listener told when initialization ends.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

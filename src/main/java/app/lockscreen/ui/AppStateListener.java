/*
 * Supplies one shared, stateless listener for the ads SDK initialization callback; the callback
 * body is empty, so the initialization status is ignored.
 */
package app.lockscreen.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppStateListener implements OnInitializationCompleteListener {
    public static final AppStateListener instance = new AppStateListener();

    // Nothing to do on this callback
    @Override
    public final void onInitializationComplete(InitializationStatus state) {
    }
}

package app.lockscreen.ui;

import r1.b_2;
import r1.c_2;

public final class AppStateListener implements c_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final AppStateListener instance = new AppStateListener();

    // Nothing to do on this callback
    @Override
    public final void a(b_2 state) {
    }
}

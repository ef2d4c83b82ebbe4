package app.lockscreen.ui;

import android.os.Handler;

import valvatix.pistolscreenlock.ZipperLockActivityFinal;

// Re-schedules itself every 999 ms while its target is still shown.
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 marks a ClockSliderView target. Any other kind is cast to ZipperLockActivityFinal.
     */
    public DelayedRunnable(ClockSliderView clockSliderView) {
        this.kind = 0;
        this.target = clockSliderView;
    }

    @Override
    public final void run() {
        // Each run posts a fresh copy until the view leaves its window or the activity is
        // destroyed, so the chain does not keep the target reachable.
        // new Handler() needs a Looper on the calling thread.
        switch (kind)
        {
            case 0:
            {
                if (((ClockSliderView) target).isAttachedToWindow())
                    new Handler().postDelayed(new DelayedRunnable((ClockSliderView) target), 999L);
                return;
            }
            default:
            {
                if (!((ZipperLockActivityFinal) target).isDestroyed())
                    new Handler().postDelayed(new DelayedRunnable((ZipperLockActivityFinal) target), 999L);
                return;
            }
        }
    }

    public DelayedRunnable(ZipperLockActivityFinal zipperLockActivityFinal) {
        this.kind = 1;
        this.target = zipperLockActivityFinal;
    }

}

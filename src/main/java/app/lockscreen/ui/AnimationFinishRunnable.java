/*
 * Waits for a frame animation on the lock screen to reach its last frame, then tears the lock view
 * down and closes the activity. Each run checks once and, if the end is not yet shown, posts a
 * fresh copy of itself, so the check repeats every 300 ms until it passes.
 */
package app.lockscreen.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import valvatix.pistolscreenlock.LockScreenActivity;

public final class AnimationFinishRunnable implements Runnable {
    public final LockScreenActivity activity;
    public final AnimationDrawable animation;

    public AnimationFinishRunnable(LockScreenActivity activity, AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override public final void run() {
        // Poll until the last frame is shown, then remove the lock view and close
        if (animation.getCurrent() != animation.getFrame(animation.getNumberOfFrames() - 1)) {
            new Handler().postDelayed(new AnimationFinishRunnable(activity, animation), 300);
        } else {
            activity.windowManager.removeView(activity.lockLayout);
            activity.lockLayout.removeAllViews();
            activity.finish();
        }
    }
}

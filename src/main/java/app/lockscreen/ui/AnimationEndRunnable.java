/*
 * Waits for a frame animation to reach its last frame, then finishes the ZipperLockActivityFinal.
 * Depending on normalscreenlock, it then either sets ZipperLockActivityFinal.lockState to 1 (value
 * 10) or opens LockScreenActivity. Until the last frame shows, it posts a fresh copy of itself on
 * a new Handler every 300 ms.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import valvatix.pistolscreenlock.LockScreenActivity;
import valvatix.pistolscreenlock.ZipperLockActivityFinal;

public final class AnimationEndRunnable implements Runnable {
    public final ZipperLockActivityFinal activity;
    public final AnimationDrawable anim;
    public AnimationEndRunnable(ZipperLockActivityFinal activity,
                                AnimationDrawable anim) {
        this.activity = activity;
        this.anim = anim;
    }

    @Override
    public final void run() {
        // Poll until the animation shows its last frame
        if (anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames() - 1)) {
            new Handler().postDelayed(new AnimationEndRunnable(activity, anim), 300);
        } else {
            // The setting is read before finish. Any value other than 10, including the default 1,
            // leads to starting LockScreenActivity from the finishing activity.
            int lockType = activity.settings.getInt("normalscreenlock", 1);
            activity.finish();
            if (lockType == 10) {
                ZipperLockActivityFinal.lockState = 1;
            } else {
                activity.startActivity(new Intent(activity, LockScreenActivity.class));
            }
        }
    }
}

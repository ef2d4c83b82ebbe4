/*
 * Dialog button handler that opens the developer's listing in a store app, or in a browser if no
 * app accepts the market: link.
 */
package app.lockscreen.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import valvatix.pistolscreenlock.LockSettingActivity;

public final class DeveloperPageClickListener implements DialogInterface.OnClickListener {
    public final LockSettingActivity activity;

    public DeveloperPageClickListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Both the dialog and the pressed button are ignored, so the same page opens whichever button
     * this handler is attached to.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=ExampleStudio")));
        } catch (ActivityNotFoundException e) {
            // No store app: fall back to the web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
        }
    }
}

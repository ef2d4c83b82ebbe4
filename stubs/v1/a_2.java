// Stand-in for the ads SDK, which is not served here: an interstitial ad. A load succeeds at once
// with a blank ad, which shows as a plain dialog until the user closes it.
package v1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import m1.e_2;
import m1.i_2;

public class a_2 {
    public i_2 callback;

    public static void a(Context context, String unitId, e_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    // Sets the full-screen callback
    public void c(i_2 callback) {
        this.callback = callback;
    }

    // Shows the ad
    public void d(Activity activity) {
        TextView blank = new TextView(activity);
        blank.setText("Ad");
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(blank);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.a();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.c();
        }
    }
}

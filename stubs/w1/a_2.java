// Stand-in for the ads SDK, which is not served here: an app-open ad, loaded and shown as the
// interstitial one is.
package w1;

import android.content.Context;

import m1.e_2;
import v1.b_2;

public class a_2 extends v1.a_2 {
    public static void a(Context context, String unitId, e_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }
}

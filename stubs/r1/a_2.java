// Stand-in for the ads SDK, which is not served here: its initialization, done at once.
package r1;

import android.content.Context;

public class a_2 {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}

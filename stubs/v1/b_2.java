// Stand-in for the ads SDK, which is not served here: the callback of an ad load.
package v1;

import m1.j_2;

public abstract class b_2 {
    // Loaded: the ad
    public void b(Object ad) {
    }

    // Failed
    public void a(j_2 error) {
    }
}

// Stand-in for the ads SDK, which is not served here: the callback of a full-screen ad.
package m1;

public abstract class i_2 {
    // Closed by the user
    public void a() {
    }

    // Failed to show
    public void b(a_2 adError) {
    }

    // Shown
    public void c() {
    }
}

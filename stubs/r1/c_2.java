// Stand-in for the ads SDK, which is not served here: the listener told when initialization ends.
package r1;

public interface c_2 {
    void a(b_2 status);
}

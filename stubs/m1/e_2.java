// Stand-in for the ads SDK, which is not served here: an ad request and its builder.
package m1;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}

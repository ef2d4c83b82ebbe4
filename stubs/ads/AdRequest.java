// Stand-in for the ads SDK, which is not served here: a banner request and its builder.
package ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}

// Stand-in for the ads SDK, which is not served here: an ad error.
package m1;

public class a_2 {
}

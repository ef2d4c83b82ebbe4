// Stand-in for the ads SDK, which is not served here: an error while loading an ad.
package m1;

public class j_2 extends a_2 {
}

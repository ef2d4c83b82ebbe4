// Stand-in for the ads SDK, which is not served here: the initialization status.
package r1;

public class b_2 {
}

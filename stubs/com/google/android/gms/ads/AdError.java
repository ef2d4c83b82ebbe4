// Stand-in for the ads SDK, which is not served here: an ad error.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}

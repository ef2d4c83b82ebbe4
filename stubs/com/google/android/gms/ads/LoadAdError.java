// Stand-in for the ads SDK, which is not served here: an error while loading an ad.
package com.google.android.gms.ads;

/**
 * Empty here; the SDK's version also carries response info.
 */
public class LoadAdError extends AdError {
}

// Stand-in for the ads SDK, which is not served here: the initialization status.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}

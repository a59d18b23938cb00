// Stand-in for the AdMob SDK interface InitializationStatus (no adapters to report).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

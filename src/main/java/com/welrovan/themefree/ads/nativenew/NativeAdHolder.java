package com.welrovan.themefree.ads.nativenew;

import com.google.android.gms.ads.nativead.NativeAdView;

/** Holds the AdMob native ad view of one ViewNative slot, so the slot can destroy it. */
public class NativeAdHolder {
    public NativeAdView nativeAdView;

    public NativeAdHolder() {
    }

    /** Marker for what the load listener carries back to the slot (ViewNative.ViewNativeCallback). */
    public interface Callback {
    }
}

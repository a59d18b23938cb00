// Stand-in for the AdMob SDK class AdLoader: every native ad load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    AdLoader(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {}
        /**
         * The listener and options are ignored in this stub; the AdMob builder keeps the listener
         * and calls it with each loaded native ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { return this; }
        public Builder withNativeAdOptions(com.google.android.gms.ads.nativead.NativeAdOptions o) { return this; }
        public Builder withNativeAdOptions(com.google.android.gms.ads.formats.NativeAdOptions o) { return this; }
        public Builder withAdListener(AdListener l) { listener = l; return this; }
        public AdLoader build() { return new AdLoader(listener); }
    }
}

// Stand-in for the AppLovin MAX class MaxNativeAdLoader: every load reports no fill.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) { this.adUnitId = adUnitId; }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void loadAd(MaxNativeAdView view) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError());
            }
        });
    }

    /**
     * Does nothing in this stub, whereas the MAX loader frees the given native ad's resources.
     */
    public void destroy(MaxAd ad) {}
}

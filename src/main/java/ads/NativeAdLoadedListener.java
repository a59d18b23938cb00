/*
 * On a successful native ad load, stores the new ad in the shared holder and passes it to the
 * holder's listener, if one is set.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.util.MultiWrapper;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdHolder holder;

    public NativeAdLoadedListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdHolder h = holder;
        // The previous ad is destroyed before the field is overwritten, so a replaced ad is always
        // released first.
        if (null != h.nativeAd) {
            h.nativeAd.destroy();
        }
        h.nativeAd = nativeAd;
        MultiWrapper l = h.listener;
        if (null != l) {
            l.refreshAds(nativeAd);
        }
    }
}

/*
 * Holds the current native ad and the listener both ad callbacks notify; releaseAd destroys the ad
 * and drops the reference.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.util.MultiWrapper;

public class NativeAdHolder {
    public MultiWrapper listener;
    public NativeAd nativeAd;

    public void releaseAd() {
        if (null != nativeAd) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}

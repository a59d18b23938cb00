/*
 * On a failed native ad load, destroys the holder's current ad and asks the holder's listener, if
 * one is set, to refresh with a null ad.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.util.MultiWrapper;

public class NativeAdFailedListener extends AdListener {
    public final NativeAdHolder holder;

    public NativeAdFailedListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        super.onAdFailedToLoad(e);
        holder.releaseAd();
        NativeAdHolder h = holder;
        MultiWrapper l = h.listener;
        if (null != l) {
            l.refreshAds(null);
        }
    }
}

package maxad;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.welrovan.themefree.ads.nativenew.ViewNative;

/**
 * MAX native fallback of a ViewNative slot: keeps the ad on the slot (so it can be destroyed),
 * puts the ad view into the container and shows the ad area instead of the default view.
 */
public class MaxNativeListener extends MaxNativeAdListener {
    public final ViewNative view;
    public final MaxNativeAdView adView;
    public final ViewGroup container;

    public MaxNativeListener(ViewNative view, MaxNativeAdView adView, ViewGroup container) {
        this.view = view;
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView loaded, MaxAd ad) {
        if (view.maxAd != null && view.maxLoader != null) view.maxLoader.destroy(view.maxAd);
        view.maxAd = ad;
        container.removeAllViews();
        container.addView(loaded != null ? loaded : adView);
        view.defaultAdView.setVisibility(View.GONE);
        ((View) container.getParent()).setVisibility(View.VISIBLE);
        ((View) container.getParent().getParent()).setVisibility(View.VISIBLE);
    }
}

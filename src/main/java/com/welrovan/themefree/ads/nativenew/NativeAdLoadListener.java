/*
 * Handles the AdMob native ad request started by ViewNative.setActivity. If the request fails, it
 * loads an AppLovin MAX native ad into the same ViewNative and keeps the loader on that view. If
 * it loads, it hides the view's default placeholder and makes the two views enclosing the ad
 * container visible.
 */
package com.welrovan.themefree.ads.nativenew;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.welrovan.themefree.R;

import maxad.MaxNativeListener;

public class NativeAdLoadListener extends AdListener {
    public final NativeAdHolder.Callback callback;
    public final ViewGroup container;

    public NativeAdLoadListener(NativeAdHolder holder, NativeAdHolder.Callback callback, ViewGroup container) {
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // callback must be a ViewNative.ViewNativeCallback, or the casts below throw; with a null
        // callback, a failed load does nothing more.
        if (callback != null) {
            ViewNative nativeAdView = ((ViewNative.ViewNativeCallback) callback).view;
            Activity activity = ((ViewNative.ViewNativeCallback) callback).activity;
            // This local shadows the container field, so the MAX ad goes into
            // applovin_ads_container rather than the AdMob container.
            ViewGroup container = nativeAdView.findViewById(R.id.applovin_ads_container);
            // Stored on the view so onDetachedFromWindow can destroy the MAX ad later.
            nativeAdView.maxLoader = new MaxNativeAdLoader(activity.getString(R.string.max_native), activity);
            nativeAdView.maxLoader.setNativeAdListener(new MaxNativeListener(nativeAdView, null, container));
            try {
                // Binds the max_native layout's views by id so MAX can fill the headline, body,
                // advertiser, icon, media and call-to-action; an exception while binding or
                // loading is printed and not rethrown.
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.max_native)
                        .setTitleTextViewId(R.id.ad_headline)
                        .setBodyTextViewId(R.id.ad_textBody)
                        .setAdvertiserTextViewId(R.id.ad_advertiser)
                        .setIconImageViewId(R.id.ad_app_icon)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setCallToActionButtonId(R.id.ad_call_to_action)
                        .build();

                nativeAdView.maxLoader.loadAd(new MaxNativeAdView(binder, activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The visibility changes below run even with a null callback; container's parent and
        // grandparent must both be Views, or the casts throw.
        if (callback != null) {
            ViewNative.ViewNativeCallback c = (ViewNative.ViewNativeCallback) callback;
            c.view.defaultAdView.setVisibility(View.GONE);
        }
        ((View) container.getParent()).setVisibility(View.VISIBLE);
        ((View) container.getParent().getParent()).setVisibility(View.VISIBLE);
    }
}

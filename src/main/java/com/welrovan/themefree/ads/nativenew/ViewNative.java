/*
 * Frame layout holding one native ad slot. Construction inflates layout_ads_other with a default
 * placeholder. setActivity then requests an AdMob native ad: NativeAdLoadedListener receives the
 * ad with the container, and NativeAdLoadListener hides the placeholder on success or falls back
 * to an AppLovin MAX ad on failure. Loaded ads are destroyed when the view detaches or a child is
 * removed.
 */
package com.welrovan.themefree.ads.nativenew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.welrovan.themefree.R;

import admob.NativeAdLoadedListener;

@SuppressLint("WrongConstant")
public class ViewNative extends FrameLayout {
    /**
     * Placeholder shown until an AdMob ad loads; NativeAdLoadListener.onAdLoaded sets it to GONE.
     */
    public View defaultAdView;
    public static final int DEFAULT_STATE = 0;
    public NativeAdHolder nativeAdHolder;
    /**
     * Set by NativeAdLoadListener when the AdMob request fails; the MAX ad is destroyed only when
     * both this and maxAd are non-null.
     */
    public MaxNativeAdLoader maxLoader;
    public MaxAd maxAd;

    public ViewNative(Context context) {
        super(context);
        setupViews();
    }

    public ViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public void setupViews() {
        nativeAdHolder = new NativeAdHolder();

        // Inflated with no parent, so its layout params come from addView below: full width, and
        // height wrapping the content.
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_ads_other, null);

        defaultAdView = itemView.findViewById(R.id.ads_area_default);

        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing this view from its parent, or closing its screen, removes none of its children,
        // so the loaded ads are destroyed here.
        if (nativeAdHolder != null && nativeAdHolder.nativeAdView != null) {
            nativeAdHolder.nativeAdView.destroy();
        }
        if (maxAd != null && maxLoader != null) {
            maxLoader.destroy(maxAd);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (nativeAdHolder != null && nativeAdHolder.nativeAdView != null) {
            nativeAdHolder.nativeAdView.destroy();
        }
        if (maxAd != null && maxLoader != null) {
            maxLoader.destroy(maxAd);
        }
    }

    public void setActivity(Activity activity) {
        // Nothing is requested until this is called. Video starts muted, and both listeners get
        // the same holder and adView_container.
        NativeAdHolder holder = nativeAdHolder;
        ViewGroup container = findViewById(R.id.adView_container);
        NativeAdHolder.Callback callback = new ViewNativeCallback(this, activity);
        String adUnitId = activity.getString(R.string.admob_native);
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        builder.forNativeAd(new NativeAdLoadedListener(holder, activity, container));
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build());
        builder.withAdListener(new NativeAdLoadListener(holder, callback, container))
                .build().loadAd(new AdRequest.Builder().build());
    }

    /** Lets the load listener reach this view and its activity. */
    public static class ViewNativeCallback implements NativeAdHolder.Callback {
        public final ViewNative view;
        public final Activity activity;

        public ViewNativeCallback(ViewNative view, Activity activity) {
            this.view = view;
            this.activity = activity;
        }
    }
}

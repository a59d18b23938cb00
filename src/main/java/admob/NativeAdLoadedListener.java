/*
 * Takes the AdMob native ads loaded for one slot and shows each in a fresh NativeAdView inside the
 * given container. The current view is kept on the shared NativeAdHolder.
 */
package admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrovan.themefree.ads.nativenew.NativeAdHolder;

/** Puts a loaded AdMob native ad into the slot's container, replacing (and destroying) the previous one. */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHolder holder;
    public final Activity activity;
    public final ViewGroup container;

    public NativeAdLoadedListener(NativeAdHolder holder, Activity activity, ViewGroup container) {
        this.holder = holder;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // An ad that arrives after the activity is finishing or gone is destroyed at once instead
        // of shown.
        if (activity.isDestroyed() || activity.isFinishing()) {
            ad.destroy();
            return;
        }
        // The old view is destroyed before its replacement is stored and added.
        if (holder.nativeAdView != null) holder.nativeAdView.destroy();
        NativeAdView view = new NativeAdView(activity);
        view.setNativeAd(ad);
        holder.nativeAdView = view;
        container.removeAllViews();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Ends an app-open ad's full-screen display. Whether the ad is dismissed or fails to show, it
 * clears the manager's ad and showing flag and then moves the splash on through the listener,
 * which must be a SplashContinuation or the cast throws.
 */
package com.welrovan.themefree.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import splash.SplashContinuation;

public class AppOpenDismissCallback extends FullScreenContentCallback {
    public final MyApp.AppOpenAdManager manager;
    public final MyApp.DismissListener listener;

    public AppOpenDismissCallback(MyApp.AppOpenAdManager manager, MyApp.DismissListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing ad makes isAdAvailable false, so the next loadAd requests a new ad.
        manager.ad = null;
        manager.showing = false;
        ((SplashContinuation) this.listener).proceed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.ad = null;
        manager.showing = false;
        ((SplashContinuation) this.listener).proceed();
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}

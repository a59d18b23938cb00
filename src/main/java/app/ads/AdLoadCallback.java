/*
 * Receives the outcome of an AdMob interstitial load that AdManager started. It reports that
 * outcome through the manager's handler, or on failure hands over to the IronSource load when
 * useFallbackAds is set.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.AdUtils;

/**
 * Callback for AdMob interstitial loading result.
 */
public class AdLoadCallback extends InterstitialAdLoadCallback {

    public final AdManager manager;

    public AdLoadCallback(AdManager manager) { this.manager = manager; }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The AdMob load in AdManager runs only in the useFallbackAds branch, so a failure here
        // normally continues to IronSource rather than being reported.
        if (manager.useFallbackAds) {
            // AdMob failed → try IronSource
            manager.loadIronSourceAd();
        } else {
            // Report the load failure
            manager.handler.sendEmptyMessage(AdManager.MSG_LOAD_FAILURE);
        }
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // The ad and its load time are stored before the success message is posted, so the handler
        // and isAdFresh already see them.
        manager.interstitialAd = interstitialAd;
        manager.loadTime = AdUtils.now();
        manager.handler.sendEmptyMessage(AdManager.MSG_LOAD_SUCCESS);
    }
}

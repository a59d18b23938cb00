/*
 * Forwards each AdMob full-screen event of a shown interstitial to AdManager's handler as one of
 * the manager's show message codes.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * FullScreenContentCallback for AdMob interstitial show lifecycle.
 */
public class AdShowCallback extends FullScreenContentCallback {

    public final AdManager manager;

    public AdShowCallback(AdManager manager) { this.manager = manager; }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        manager.handler.sendEmptyMessage(AdManager.MSG_SHOW_CLICKED);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Only dismissal drops the stored ad, so the next isAdFresh check fails and loadAndShow
        // requests a new one; a failed show leaves the ad stored.
        manager.interstitialAd = null;
        manager.handler.sendEmptyMessage(AdManager.MSG_SHOW_DISMISSED);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        manager.handler.sendEmptyMessage(AdManager.MSG_SHOW_FAILED);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        manager.handler.sendEmptyMessage(AdManager.MSG_SHOW_DISPLAYED);
    }
}

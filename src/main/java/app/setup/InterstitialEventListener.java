/*
 * Receives IronSource interstitial events for SetupFragment. A close and a failed show both resume
 * the action that showAdThen deferred and start loading the next ad; every other event is ignored.
 */
package app.setup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class InterstitialEventListener
        implements InterstitialListener {

    public final SetupFragment fragment;

    public InterstitialEventListener(SetupFragment fragment) { this.fragment = fragment; }

    /**
     * Load results are not tracked here; showAdThen checks IronSource.isInterstitialReady instead.
     */
    @Override public void onInterstitialAdReady() {}
    @Override public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {}
    @Override public void onInterstitialAdOpened() {}
    // Ad closed → execute pending action and load next ad
    @Override public void onInterstitialAdClosed() { SetupFragment.resumePending(fragment); IronSource.loadInterstitial(); }
    @Override public void onInterstitialAdShowSucceeded() {}
    // Show failed → execute pending action and load next ad
    @Override public void onInterstitialAdShowFailed(IronSourceError ironSourceError) { SetupFragment.resumePending(fragment); IronSource.loadInterstitial(); }
    @Override public void onInterstitialAdClicked() {}
}

/*
 * IronSource interstitial callbacks for SplashActivity. A ready ad sets the shared static loaded
 * flag; closing the ad or failing to show it calls next(); every other event, including a load
 * failure, is ignored.
 */
package preview;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.welrovan.themefree.ui.splash.SplashActivity;

/** IronSource listener of the splash interstitial: once it is closed or cannot show, the theme store opens. */
public class SplashInterstitialListener implements InterstitialListener {
    public final SplashActivity activity;

    public SplashInterstitialListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void next() {
        // Does nothing once the static navigated flag is set or the activity is finishing, so a
        // late callback leaves the screen alone.
        if (!SplashActivity.navigated && !activity.isFinishing()) SplashActivity.openTheme(activity);
    }

    @Override public void onInterstitialAdReady() { SplashActivity.loaded = true; }
    @Override public void onInterstitialAdLoadFailed(IronSourceError error) { }
    @Override public void onInterstitialAdOpened() { }
    @Override public void onInterstitialAdClosed() { next(); }
    @Override public void onInterstitialAdShowSucceeded() { }
    @Override public void onInterstitialAdShowFailed(IronSourceError error) { next(); }
    @Override public void onInterstitialAdClicked() { }
}

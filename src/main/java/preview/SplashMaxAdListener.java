/*
 * AppLovin MAX interstitial callbacks for SplashActivity, following the same rules as the
 * IronSource listener: onAdLoaded sets the shared loaded flag, and hiding the ad or failing to
 * display it calls next().
 */
package preview;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.welrovan.themefree.ui.splash.SplashActivity;

/** MAX listener of the splash interstitial: once it is closed or cannot show, the theme store opens. */
public class SplashMaxAdListener implements MaxAdListener {
    public final SplashActivity activity;

    public SplashMaxAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void next() {
        // Does nothing once navigated is set or the activity is finishing.
        if (!SplashActivity.navigated && !activity.isFinishing()) SplashActivity.openTheme(activity);
    }

    @Override public void onAdLoaded(MaxAd ad) { SplashActivity.loaded = true; }
    @Override public void onAdDisplayed(MaxAd ad) { }
    @Override public void onAdHidden(MaxAd ad) { next(); }
    @Override public void onAdClicked(MaxAd ad) { }
    @Override public void onAdLoadFailed(String adUnitId, MaxError error) { }
    @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { next(); }
}

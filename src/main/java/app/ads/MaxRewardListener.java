/*
 * Listens to the AppLovin MAX rewarded ad that RewardedAdManager creates and grants the reward
 * only when the user is rewarded. Load and display failures are ignored, so nothing here retries
 * or reports them.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardListener implements MaxRewardedAdListener {

    public final RewardedAdManager manager;

    public MaxRewardListener(RewardedAdManager manager) { this.manager = manager; }

    @Override public void onAdLoaded(MaxAd maxAd) {}
    @Override public void onAdDisplayed(MaxAd maxAd) {}
    @Override public void onAdClicked(MaxAd maxAd) {}
    @Override public void onAdHidden(MaxAd maxAd) {}
    @Override public void onAdLoadFailed(String s, MaxError maxError) {}
    @Override public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {}
    @Override public void onRewardedVideoStarted(MaxAd maxAd) {}
    @Override public void onRewardedVideoCompleted(MaxAd maxAd) {}
    @Override public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // Takes the same reward path as the IronSource and AdMob listeners, ending in the theme
        // download.
        RewardedAdManager.grantReward(manager);
    }
}

/*
 * Routes IronSource rewarded-video events to RewardedAdManager.grantReward, which starts the theme
 * download. Of all the callbacks, only the reward and the show failure act; every other event is
 * ignored.
 */
package app.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * IronSource rewarded video event listener.
 * Both onAdRewarded and onAdShowFailed grant the reward.
 */
public class IronSourceRewardListener implements RewardedVideoListener {

    public final RewardedAdManager manager;

    /** IronSource rewarded-video listener. */
    public IronSourceRewardListener(RewardedAdManager manager) { this.manager = manager; }

    /**
     * Availability, open, close, start, end and click events need no action here.
     */
    @Override public void onRewardedVideoAvailabilityChanged(boolean b) {}
    @Override public void onRewardedVideoAdOpened() {}
    @Override public void onRewardedVideoAdClosed() {}
    @Override public void onRewardedVideoAdStarted() {}
    @Override public void onRewardedVideoAdEnded() {}

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // The manager is passed along so grantReward can reach its callback and detail view.
        RewardedAdManager.grantReward(manager);
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        RewardedAdManager.grantReward(manager);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {}
}

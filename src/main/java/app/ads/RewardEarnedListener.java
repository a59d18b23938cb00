package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Called by AdMob when the user earns a reward from a rewarded ad.
 */
public class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final RewardedAdLoader loader;

    public RewardEarnedListener(RewardedAdLoader loader) { this.loader = loader; }

    /**
     * Grants through the manager that started the load, and only once AdMob reports the reward
     * earned.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        RewardedAdManager.grantReward(loader.manager);
    }
}

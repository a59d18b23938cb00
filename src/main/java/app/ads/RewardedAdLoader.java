package app.ads;

import android.os.Handler;

import androidx.annotation.NonNull;
import app.launcher.tasks.FollowUpRunnable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;

/**
 * AdMob rewarded ad load callback.
 */
public class RewardedAdLoader extends RewardedAdLoadCallback {

    public final RewardedAdManager manager;

    public RewardedAdLoader(RewardedAdManager manager) { this.manager = manager; }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // On AdMob failure, a ready IronSource video is shown instead; its listener then grants
        // the reward.
        if (IronSource.isRewardedVideoAvailable()) {
            // IronSource fallback: close the dialog and show its rewarded video
            manager.progressDialog.cancel();
            IronSource.showRewardedVideo();
        } else {
            // Otherwise FollowUpRunnable runs after 2,000 ms on the calling thread's looper.
            Handler handler = new Handler();
            handler.postDelayed(new FollowUpRunnable(this), 2000);
        }
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        super.onAdLoaded(ad);
        // Close the waiting dialog before the ad covers the screen.
        manager.progressDialog.cancel();
        ad.show(manager.activity, new RewardEarnedListener(this));
    }
}

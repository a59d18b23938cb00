/*
 * Confirm callback for the rewarded-ad dialog: confirming shows the ad manager's progress dialog
 * and starts loading a rewarded ad, and cancelling does nothing.
 */
package com.welrovan.themefree.theme;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welrovan.themefree.R;

import app.ads.RewardedAdLoader;
import app.ads.RewardedAdManager;
import app.dialog.ClickCallback;

public class RewardAdCallback implements ClickCallback {
    public final ActivityShowTheme.ThemeDetailView page;

    public RewardAdCallback(ActivityShowTheme.ThemeDetailView
                                    td) {
        page = td;
    }

    /** The dialog's action button ("Watch now"): load the rewarded ad. */
    @Override
    public void onConfirm() {
        RewardedAdManager manager = page.rewardedAdManager;
        manager.progressDialog.show();
        
        Activity activity = manager.activity;
        // A default request with no extra targeting; the ad unit id comes from a string resource.
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = activity.getString(R.string.admob_reward);
        
        // RewardedAd.load is asynchronous; the outcome is delivered to the RewardedAdLoader built
        // around the same manager.
        RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoader(manager));
    }

    @Override
    public void onCancel() {
    }
}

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
        RewardedAdManager purchaseMng = page.purchaseManager;
        // RewardedAd.load returns at once. The progress dialog is shown first, and the outcome
        // arrives through RewardedAdLoader.
        purchaseMng.progressDialog.show();
        
        Activity activity = purchaseMng.activity;
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = activity.getString(R.string.admob_reward);
        
        RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoader(purchaseMng));
    }

    @Override
    public void onCancel() {
    }
}

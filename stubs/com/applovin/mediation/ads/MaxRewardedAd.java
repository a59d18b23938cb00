// Stand-in for the AppLovin MAX class MaxRewardedAd: loads report no fill, never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) { return new MaxRewardedAd(adUnitId); }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }
    public void loadAd() { MaxError.postNoFill(adUnitId, listener); }
}

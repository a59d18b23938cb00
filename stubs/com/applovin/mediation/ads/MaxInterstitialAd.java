// Stand-in for the AppLovin MAX class MaxInterstitialAd: loads report no fill, never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
    public void loadAd() { MaxError.postNoFill(adUnitId, listener); }
    public boolean isReady() { return false; }
    public void showAd() {}
}

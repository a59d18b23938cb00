package app.setup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** AdMob interstitial of the setup screen: when it closes or cannot show, the pending action runs and a new ad loads. */
public class AdFullScreenCallback extends FullScreenContentCallback {
    public final SetupFragment fragment;

    public AdFullScreenCallback(SetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        fragment.interstitialAd = null;
        SetupFragment.resumePending(fragment);
        if (fragment.isAdded()) fragment.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        fragment.interstitialAd = null;
        SetupFragment.resumePending(fragment);
    }
}

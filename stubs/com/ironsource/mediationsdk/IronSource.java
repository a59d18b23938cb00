// Stand-in for the IronSource SDK class IronSource: init succeeds, loads report no fill, nothing is ready or shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedListener;

    /**
     * Does nothing in this stub, whereas the IronSource SDK starts initialising the listed ad
     * units here.
     */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}

    public static void setInterstitialListener(InterstitialListener l) { interstitialListener = l; }
    /**
     * Always false in this stub, so no interstitial ever counts as ready.
     */
    public static boolean isInterstitialReady() { return false; }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                // Only ever reports a no-fill load failure, on the main thread; the real SDK
                // fetches an ad and can report it ready.
                if (interstitialListener != null) interstitialListener.onInterstitialAdLoadFailed(IronSourceError.noFill());
            }
        });
    }

    public static void showInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) interstitialListener.onInterstitialAdShowFailed(IronSourceError.noFill());
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener l) { rewardedListener = l; }
    /**
     * Always false here, so no rewarded video is ever available.
     */
    public static boolean isRewardedVideoAvailable() { return false; }

    public static void loadRewardedVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                // Only ever reports unavailability, unlike the real SDK, which can report true
                // once a video loads.
                if (rewardedListener != null) rewardedListener.onRewardedVideoAvailabilityChanged(false);
            }
        });
    }

    public static void showRewardedVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedListener != null) rewardedListener.onRewardedVideoAdShowFailed(IronSourceError.noFill());
            }
        });
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}

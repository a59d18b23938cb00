/*
 * Launch screen. Without the stored policy flag it hands off to ActivityPolicy and stops.
 * Otherwise it schedules a circular reveal after one second and starts interstitial loads on
 * AppLovin MAX and IronSource. Under MyApp it also attaches the app-open manager and posts a
 * DelayedRunnable four seconds out. Leaving goes through showInterstitial, which prefers
 * IronSource, then MAX, and otherwise opens ActivityTheme directly. The static flags are shared
 * with the listener classes and are reset on each onCreate.
 */
package com.welrovan.themefree.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import app.launcher.tasks.DelayedRunnable;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.theme.ActivityTheme;

import preview.SplashMaxAdListener;
import preview.SplashInterstitialListener;

import util.CircularRevealUtil;

@SuppressLint("WrongConstant")
public class SplashActivity extends Activity {

    public static boolean navigated;
    public static boolean loaded;
    /** Set when the app-open ad has loaded for this splash. */
    public static boolean adLoaded;
    /** Set once the splash has moved on, so later ad callbacks do not navigate again. */
    public static boolean finished;
    public MaxInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing key reads as false, so a first launch always goes to the policy screen; the
        // return skips all ad setup.
        if (!getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("apply_policy", false)) {
            startActivity(new Intent(this, ActivityPolicy.class));
            finish();
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished, been destroyed or begun recreating within the
                // second, so the reveal runs only while it is still live.
                if (!SplashActivity.this.isDestroyed() && !SplashActivity.this.isFinishing()
                        && !SplashActivity.this.isChangingConfigurations()) {
                    Point point = new Point();
                    ((WindowManager) SplashActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
                    int[] decorLocation = new int[2];
                    View decorView = SplashActivity.this.getWindow().getDecorView();
                    decorView.getLocationInWindow(decorLocation);
                    // Holds the real display width and height, which include the system bars, then
                    // the decor view's top offset, for example 1080, 2400, 0.
                    int[] screen = {point.x, point.y, decorLocation[1]};
                    CircularRevealUtil.startReveal(SplashActivity.this, screen);
                    // Real height minus decor height minus top offset: with 2400, 2274 and 0 this
                    // gives 126, the strip of screen the decor view does not cover.
                    CircularRevealUtil.revealOffset(SplashActivity.this, (screen[1] - decorView.getHeight()) - decorLocation[1]);
                }
            }
        }, 1000);
        // Statics outlive the activity, so they are cleared on every launch before any ad callback
        // can read them.
        navigated = false;
        adLoaded = false;
        finished = false;

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                // SDK initialization reports back asynchronously and may arrive after the splash
                // is gone, so the MAX ad is created and loaded only while the activity lives.
                if (!SplashActivity.this.isDestroyed()) {
                    SplashActivity.this.interstitialAd = new MaxInterstitialAd(SplashActivity.this.getString(R.string.max_full), SplashActivity.this);
                    SplashActivity.this.interstitialAd.setListener(new SplashMaxAdListener(SplashActivity.this));
                    MaxInterstitialAd maxInterstitialAd = SplashActivity.this.interstitialAd;
                    if (maxInterstitialAd != null) {
                        maxInterstitialAd.loadAd();
                    }
                }
            }
        });

        // IronSource loads alongside MAX; whichever is ready when showInterstitial runs gets
        // shown, IronSource first.
        IronSource.init(this, getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        IronSource.setInterstitialListener(new SplashInterstitialListener(this));

        Application application = getApplication();
        // With no MyApp there is no app-open flow, so the splash moves on at once through
        // showInterstitial.
        if (!(application instanceof MyApp)) {
            showInterstitial();
        } else {
            final MyApp myApp = (MyApp) application;
            myApp.appOpenManager.attach(this);
            myApp.splashCallback = new SplashAppCallback(this, myApp);
            new Handler().postDelayed(new DelayedRunnable(this), 4000);
        }
    }

    /**
     * Order: a ready IronSource interstitial, then a created and ready MAX ad, else straight to
     * ActivityTheme with no ad.
     */
    public void showInterstitial() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return;
        }
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            this.interstitialAd.showAd();
        } else {
            openTheme(this);
        }
    }

    /** Leaves the splash once: an interstitial if one is ready, else straight to the theme store. */
    public void startNext() {
        // finished is static and reset in onCreate, so two callbacks reaching this method in the
        // same launch cause at most one showInterstitial.
        if (finished) return;
        finished = true;
        showInterstitial();
    }

    public static void openTheme(SplashActivity splashActivity) {
        navigated = true;
        Intent intent = new Intent(splashActivity, ActivityTheme.class);
        // NEW_TASK with CLEAR_TASK empties the task, so back from the theme screen cannot return
        // to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("data_pkg", 2);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Resume and pause are passed to IronSource after the framework's own handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}

/*
 * Bundles the splash activity and the MyApp instance; SplashActivity builds one in onCreate and
 * stores it as MyApp's splashCallback.
 */
package com.welrovan.themefree.ui.splash;

import com.welrovan.themefree.ads.MyApp;

public class SplashAppCallback implements MyApp.SplashCallback {
    public final SplashActivity activity;
    public final MyApp app;

    public SplashAppCallback(SplashActivity activity, MyApp app) {
        this.activity = activity;
        this.app = app;
    }
}

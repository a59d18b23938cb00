// Stand-in for the AppLovin SDK class AppLovinSdk: initialising succeeds, no ads are served.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) { return INSTANCE; }

    /**
     * The provider is ignored in this stub; the AppLovin SDK records it as its mediation provider.
     */
    public void setMediationProvider(String provider) {}

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}

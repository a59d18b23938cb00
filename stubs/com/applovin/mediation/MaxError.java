// Stand-in for the AppLovin MAX error; the stand-ins hand out only "no fill".
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public class MaxError {
    /** Stand-in only: reports no fill for the ad unit to the listener on the main looper. */
    public static void postNoFill(String adUnitId, MaxAdListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(adUnitId, new MaxError());
            }
        });
    }
}

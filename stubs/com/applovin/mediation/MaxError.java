// Stand-in for the AppLovin MAX error; the stand-ins hand out only "no fill" (204).
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public class MaxError {
    public static final int NO_FILL = 204;

    public int getCode() { return NO_FILL; }
    public String getMessage() { return "No Fill"; }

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

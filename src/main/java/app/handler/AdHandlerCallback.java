package app.handler;

import android.os.Handler;
import android.os.Message;

import app.ads.AdManager;

/**
 * Main-thread side of the ad manager: load results (1 success, 2 failure) end the load; a failed
 * show (4) or a dismissed ad (6) drops the used ad and lets the show caller go on.
 */
public class AdHandlerCallback implements Handler.Callback {
    public final AdManager manager;

    public AdHandlerCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.finishLoading(true);
                return true;
            case 2:
                manager.finishLoading(false);
                return true;
            case 4:
            case 6:
                manager.interstitialAd = null;
                if (manager.showCallback != null) {
                    manager.showCallback.onFinished();
                    manager.showCallback = null;
                }
                return true;
            default:
                return false;
        }
    }
}

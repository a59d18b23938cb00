package splash;

import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.ui.splash.SplashActivity;
import com.welrovan.themefree.ui.splash.SplashAppCallback;

/** Resumes the splash after its app-open ad closes, fails to show, or is stale: on to the theme store. */
public class SplashContinuation implements MyApp.DismissListener {
    public final SplashAppCallback callback;

    public SplashContinuation(SplashAppCallback callback) {
        this.callback = callback;
    }

    public void proceed() {
        SplashActivity activity = callback.activity;
        if (SplashActivity.finished || activity.isFinishing() || activity.isDestroyed()) return;
        SplashActivity.finished = true;
        SplashActivity.openTheme(activity);
    }
}

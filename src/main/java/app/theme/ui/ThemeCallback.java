package app.theme.ui;

import android.os.Handler;

import app.launcher.tasks.DelayedRunnable;

import app.dialog.ClickCallback;

import com.welrovan.themefree.theme.ActivityTheme;

public class ThemeCallback implements ClickCallback {

    public final ActivityTheme theme;

    public ThemeCallback(ActivityTheme activityTheme) {
        this.theme = activityTheme;
    }

    /**
     * The action button asks for the permission 300 ms later (on the calling thread's looper).
     */
    @Override
    public void onConfirm() {
        new Handler().postDelayed(new DelayedRunnable(this), 300L);
    }

    /**
     * Cancelling closes the activity immediately.
     */
    @Override
    public void onCancel() {
        theme.finish();
    }
}

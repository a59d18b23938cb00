package app.theme.ui;

import android.os.Handler;

import androidx.appcompat.widget.c1_2;

import app.dialog.ClickCallback;

import com.welrovan.themefree.theme.ActivityTheme;

public class ThemeCallback implements ClickCallback {

    public final ActivityTheme theme;

    public ThemeCallback(ActivityTheme activityTheme) {
        this.theme = activityTheme;
    }

    /**
     * Confirming closes the activity immediately.
     */
    @Override
    public void onConfirm() {
        theme.finish();
    }

    @Override
    public void onCancel() {
        // The no-arg Handler posts to the calling thread's looper, here 300 ms later.
        new Handler().postDelayed(new c1_2(this), 300L);
    }
}

/*
 * Shows a full-screen PreviewView under white status and navigation bars, with dark icons where
 * the API level allows. It ignores the back key and passes resume and pause on to IronSource.
 */
package com.welrovan.themefree.ui.splash;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ads.AdManager;

import com.ironsource.mediationsdk.IronSource;

import base.BaseActivity;

import java.util.Objects;

import preview.PreviewView;

public class ActivityPreview extends BaseActivity {
    /**
     * An empty body swallows back presses, so this screen cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setNavigationBarColor(Color.WHITE);

        window.setStatusBarColor(Color.WHITE);
        setContentView(new PreviewView(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // requireNonNull throws a NullPointerException when AdManager has no instance, so
        // IronSource is only told about the resume once one exists.
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        // IronSource is told before super.onPause, the mirror of onResume, where it is told after
        // super.onResume.
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onPause(this);
        super.onPause();
    }
}

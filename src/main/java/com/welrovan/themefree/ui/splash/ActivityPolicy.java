/*
 * Runs the first-run policy screen in an edge-to-edge window with black system bars. The policy
 * card starts invisible. onClick fades it in with its checkbox cleared and starts a circular
 * reveal. When the card reports through PolicyResult, it fades out and FollowUpRunnable runs at
 * the end of the fade. The OK and policy buttons each get a listener object built around this
 * activity.
 */
package com.welrovan.themefree.ui.splash;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.launcher.tasks.FollowUpRunnable;

import app.dialog.SwitchClickListener;

import com.welrovan.themefree.R;

import base.BaseActivity;

import ui.widget.DialogCancelListener;

import util.CircularRevealUtil;

/**
 * First-run policy screen: OK opens the policy card (ViewPolicy); once it is agreed to, the splash
 * starts again.
 */
@SuppressLint("WrongConstant")
public class ActivityPolicy extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Both views are looked up in onCreate, and onClick reads both, so they are only usable after
     * setContentView.
     */
    public ViewPolicy policyDialog;
    public View rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.BLACK);
        //UI Flag
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Light status-bar icons need API 23 and light navigation-bar icons need API 26; older
        // devices keep only the layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setNavigationBarColor(Color.BLACK);

        setContentView(R.layout.activity_policy);
        rootLayout = findViewById(R.id.rl_main);

        findViewById(R.id.tv_ok)
                .setOnClickListener(
                        new SwitchClickListener(this));

        findViewById(R.id.tv_policy)
                .setOnClickListener(
                        new DialogCancelListener(this));

        policyDialog = findViewById(R.id.dialog_policy);
        // Starting at alpha 0 gives the fade-in in onClick and the fade-out on result a known
        // starting value.
        policyDialog.setAlpha(0f);
        policyDialog.setPolicyResult(new ViewPolicy.PolicyResult() {
            public void onResult() {
                policyDialog.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(new FollowUpRunnable(ActivityPolicy.this))
                        .start();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain replaces the decor flags outright: the navigation bar is hidden in
        // sticky immersive mode, and the light-bar flags from onCreate are not carried over.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void onClick(View view) {
        // Acts only while the card is GONE, so taps while it is already showing do nothing; each
        // showing starts with the box unchecked.
        if (policyDialog.getVisibility() == View.GONE) {
            policyDialog.checkBox.setChecked(false);
            policyDialog.setVisibility(View.VISIBLE);
            policyDialog.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .withEndAction(null)
                    .start();
            // The array is width, height, then 0, the same order SplashActivity uses for screen
            // width, height and the decor view's top offset.
            CircularRevealUtil.startReveal(this, new int[]{rootLayout.getWidth(), rootLayout.getHeight(), 0});
        }
    }
}

/*
 * Shows a full-screen black splash that fades in a greeting text and, after 2.5 seconds, posts a
 * UiRunnable bound to this activity. Back presses are swallowed, so the back key does not leave
 * this screen.
 */
package com.welrovan.themefree.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.welrovan.themefree.R;

import app.launcher.tasks.UiRunnable;

import base.BaseActivity;

/**
 * 应用主题Activity
 */
public class ActivityApplyTheme extends BaseActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置沉浸式状态栏
        Window window = getWindow();
        // The system bar background flag must be on, and the translucent status flag cleared, for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#000000"));

        // The flags depend on API level: M and above start from 9984 and older devices from 1792.
        // O and above also OR in 16, so 9984 | 16 = 10000.
        int flags;
        // 根据系统版本设置状态栏和导航栏样式
        flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 9984 : 1792;
        flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (flags | 16) : flags;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setNavigationBarColor(Color.parseColor("#000000"));
        
        // 设置布局
        setContentView(R.layout.activity_apply_theme);
        
        // 文本动画
        findViewById(R.id.tv_hi).animate().alpha(1.0f).setDuration(1000L).start();
        // 延迟执行
        new Handler().postDelayed(new UiRunnable(this), 2500L);
    }
    
    /**
     * Not calling super is what suppresses the default finish on back.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }
}

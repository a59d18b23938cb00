/*
 * Shows the theme tab view and ties ad loading, a storage permission prompt and a delayed
 * follow-up task to its lifecycle. A native ad request goes through an AdLoader whose loaded and
 * failed listeners both receive the same NativeAdHolder, whose listener is a MultiWrapper and
 * which onDestroy releases. resultLauncher is registered in a field initializer, before the
 * activity is STARTED as registerForActivityResult requires, and its results go to
 * CallbackHandler. Setting results from the tab view go to settingResultListener.
 */
package com.welrovan.themefree.theme;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.result.ActivityResultLauncher;
import app.launcher.tasks.DelayedRunnable;

import billing.PremiumManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;

import app.ads.AdManager;
import app.libversion.CallbackHandler;
import app.theme.ui.ThemeCallback;
import app.theme.ui.ThemeTabView;
import themeui.SettingResultListener;
import app.util.MultiWrapper;

import compat.ResourceHelper;

import contract.StartActivityContract;

import base.BaseActivity;

import app.dialog.MessageDialog;

import ads.NativeAdFailedListener;
import ads.NativeAdHolder;
import ads.NativeAdLoadedListener;

import utils.PermissionUtils;

import java.util.Objects;

/**
 * 主题Activity（ActivityTheme）
 * 
 * 实现以下功能：
 * 1. 集成广告功能
 * 2. 处理权限请求和系统交互
 */
@SuppressLint("WrongConstant")
public class ActivityTheme extends BaseActivity {
    public static final int NO_ACTION = 0;

    public Intent pendingIntent;
    /**
     * Holds the native ad and is shared by both ad listeners.
     */
    public NativeAdHolder adManager;
    public int pendingResult;
    public ThemeTabView themeView;
    /** The premium offer's billing manager (a stand-in that answers unpaid). */
    public final PremiumManager premiumManager = new PremiumManager();

    /**
     * Activity创建时的初始化方法
     * 
     * 执行以下操作：
     * 1. 初始化主题视图和广告管理器
     * 2. 检查存储权限
     * 3. 加载广告
     * 
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new NativeAdHolder();
        themeView = new ThemeTabView(this);
        // settingResultListener is a field initializer, so it is already set when onCreate runs.
        themeView.setSettingResult(settingResultListener);
        setContentView(themeView);
        getIntent().getIntExtra("action_data", NO_ACTION);
        
        // The dialog appears when either the READ_EXTERNAL_STORAGE check or
        // PermissionUtils.hasPermission fails; it cannot be cancelled, so the user must answer
        // through ThemeCallback.
        boolean hasStoragePermission = ResourceHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if(!hasStoragePermission || !PermissionUtils.hasPermission(this)) {
            MessageDialog dialog = new MessageDialog(this, getString(R.string.permission),
                    getString(R.string.permission_storage), getString(R.string.ok_pre), new ThemeCallback(this));
            dialog.setCancelable(false);
            dialog.show();
        }
        AdManager.getInstance().load(this, null);
        adManager.listener = new MultiWrapper(this);
        // The ad unit id comes from the admob_native string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        NativeAdLoadedListener listener = new NativeAdLoadedListener(adManager);
        builder.forNativeAd(listener);
        // Video in native ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        NativeAdFailedListener adListener = new NativeAdFailedListener(adManager);
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        // A Handler created here binds to the main thread's looper, so DelayedRunnable runs on the
        // UI thread about one second after onCreate.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedRunnable(this), 1000);
    }

    /**
     * Activity销毁时的清理方法
     * 
     * 释放资源，包括广告资源
     */
    @Override
    public void onDestroy() {
        adManager.releaseAd();
        super.onDestroy();
    }

    /**
     * Activity返回时的处理方法
     * 
     * 返回主屏幕并结束当前Activity
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_NEW_TASK lets the home intent start outside this task; finish then removes
        // this activity from it.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
        finish();
    }

    /**
     * 设置结果监听器
     */
    public final SettingResultListener settingResultListener = new SettingResultListener() {

    };

    /**
     * Activity恢复时的处理方法
     * 
     * 恢复IronSource广告服务
     */
    @Override
    public void onResume() {
        super.onResume();
        // requireNonNull throws if AdManager.getInstance returns null; the lifecycle call itself
        // goes straight to IronSource.
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onResume(this);
    }

    /**
     * Activity暂停时的处理方法
     * 
     * 暂停IronSource广告服务
     */
    @Override
    public void onPause() {
        super.onPause();
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onPause(this);
    }

    /**
     * 权限请求结果处理方法
     * 
     * @param requestCode 请求码
     * @param permissions 权限列表
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, and an empty array, as Android returns for an
        // interrupted request, skips even that.
        if (grantResults.length > 0) {
            int permissionResult = grantResults[0];
        }
    }

    /**
     * 结果启动器
     * 用于启动Activity并获取结果
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new StartActivityContract(), new CallbackHandler(this)
    );
}

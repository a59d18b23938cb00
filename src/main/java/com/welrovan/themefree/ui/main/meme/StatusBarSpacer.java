/*
 * Empty view that measures zero wide and one status bar tall, to reserve room at the top of a
 * layout. Inside an activity it installs a StatusBarInsetsListener with this view on the window's
 * decor view; otherwise it reads the platform's status_bar_height dimension at once.
 */
package com.welrovan.themefree.ui.main.meme;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import support.StatusBarInsetsListener;

/**
 * 状态栏占位视图
 * 功能：为内容留出状态栏空间，防止内容被状态栏遮挡
 */
public class StatusBarSpacer extends View {
    /**
     * Default of 60 pixels, kept on the activity path until something else assigns a value.
     */
    public int statusBarHeight = 60;

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集
     */
    public StatusBarSpacer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getContext() instanceof Activity) {
            View decorView = ((Activity)getContext()).getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new StatusBarInsetsListener(this));
        } else {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * 测量视图
     * @param widthMeasureSpec 宽度测量规范
     * @param heightMeasureSpec 高度测量规范
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so parents cannot stretch or shrink this view.
        setMeasuredDimension(0, statusBarHeight);
    }
}

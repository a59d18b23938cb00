/*
 * Card-styled loading indicator that holds a single ProgressBar and is sized from the screen
 * width. translationOffset selects the animation: when it is positive, show slides the card from
 * that offset to zero and hide slides it back; otherwise both fade alpha. setupView parks the card
 * at the offset, and setTranY can change it later, including to zero or less, which switches to
 * fading. Hide hands its end action to FollowUpRunnable or DelayedRunnable, each given this view.
 */
package com.welrovan.themefree.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.launcher.tasks.DelayedRunnable;
import androidx.cardview.widget.CardView;
import app.launcher.tasks.FollowUpRunnable;

import com.welrovan.themefree.R;


/**
 * 加载视图
 * 功能：显示加载状态，支持显示/隐藏动画
 * 说明：用于显示加载进度条，支持平移或透明度动画效果
 */
@SuppressLint("WrongConstant")
public class ViewLoading extends CardView {

    public static final int STATE_IDLE = 0;
    /**
     * Distance to the hidden position; its sign also decides between sliding and fading.
     */
    public float translationOffset;

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集
     */
    public ViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * 构造函数（仅上下文）
     * @param context 上下文
     */
    public ViewLoading(Context context) {
        super(context, null);
        setupView();
    }

    /**
     * 设置视图
     */
    public final void setupView() {
        int padding = getResources().getDimensionPixelOffset(R.dimen._10dp);
        // 设置内容填充 (CardView recomputes its shadow padding itself from elevation, radius and
        // compat padding)
        setContentPadding(padding, padding, padding, padding);

        // 设置卡片阴影和圆角
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Elevation and radius scale with screen width, so a 1080-pixel-wide screen gets 1.1 ×
        // 1080 / 100 = 11.88 and 2.5 × 1080 / 100 = 27 pixels.
        setCardElevation(1.1F * screenWidth / 100.0F);
        setRadius(2.5F * screenWidth / 100.0F);
        
        // 添加进度条
        addView(new ProgressBar(getContext()), -2, -2);
        
        // 设置初始平移位置
        float offset = getResources().getDimension(R.dimen.mar_im_loading);
        float size = getResources().getDimension(R.dimen.size_im_loading);
        // Parks the card one indicator size plus its margin below its resting place. With positive
        // dimensions this makes sliding the default path for show and hide.
        setTranslationY(translationOffset = size + offset);
    }

    /**
     * 显示加载视图
     */
    public void show() {
        setVisibility(VISIBLE);
        if (translationOffset > 0.0F) {
            animate().translationY(0.0F).setDuration(500L).withEndAction(null).start();
        } else {
            animate().alpha(1.0F).setDuration(500L).withEndAction(null).start();
        }

    }

    /**
     * 隐藏加载视图
     */
    public void hide() {
        if (translationOffset > 0.0F) {
            animate().translationY(translationOffset).setDuration(500L).withEndAction(new FollowUpRunnable(this)).start();
        } else {
            animate().alpha(0.0F).setDuration(500L).withEndAction(new DelayedRunnable(this)).start();
        }

    }

    /**
     * 设置Y轴平移偏移量
     * @param offset 偏移量
     */
    public void setTranY(float offset) {
        // Updates the field and the real translation together, so later show and hide calls choose
        // slide or fade by the new value.
        translationOffset = offset;
        setTranslationY(offset);
    }

}

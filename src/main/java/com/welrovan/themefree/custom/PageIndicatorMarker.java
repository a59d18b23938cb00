package com.welrovan.themefree.custom;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One page dot (root of page_indicator_marker): a normal dot with the selected dot above it. The
 * two images come from the layout, or are made here when it has none.
 */
public class PageIndicatorMarker extends FrameLayout {
    public ImageView selectedIcon;
    public ImageView normalIcon;

    public PageIndicatorMarker(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (normalIcon != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageView)) continue;
            if (normalIcon == null) normalIcon = (ImageView) child;
            else if (selectedIcon == null) selectedIcon = (ImageView) child;
        }
        if (normalIcon == null) {
            normalIcon = new ImageView(getContext());
            addView(normalIcon, new LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        }
        if (selectedIcon == null) {
            selectedIcon = new ImageView(getContext());
            addView(selectedIcon, new LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        }
        selectedIcon.setAlpha(0f);
    }

    /**
     * Shows the normal dot: at once when immediate, else with a 175 ms cross-fade.
     */
    public void applyState(boolean immediate) {
        if (immediate) {
            selectedIcon.animate().cancel();
            normalIcon.animate().cancel();
            selectedIcon.setAlpha(0f);
            selectedIcon.setScaleX(0.5f);
            selectedIcon.setScaleY(0.5f);
            normalIcon.setAlpha(1f);
        } else {
            selectedIcon.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
            normalIcon.animate().alpha(1f).setDuration(175).start();
        }
    }
}

/*
 * Builds the display-layout settings screen in code. A full-screen FrameLayout, with a background
 * that follows light or dark mode, wraps a MyScrollView holding a DisplaySettingsView. The
 * activity registers itself as that view's ChangeLayoutHost, and both the text and icon seek bars
 * receive the scroll view they live inside. Everything is assembled before the single
 * setContentView call.
 */
package com.welrovan.themefree.ui.layout;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.themefree.R;

import app.activity.BaseLayoutActivity;

import app.settings.display.ChangeLayoutHost;

import app.settings.display.DisplaySettingsView;

import helper.ScrollViewHelper;

import ui.widget.MyScrollView;

import util.CircularRevealUtil;

public class ActivityChangeLayout extends BaseLayoutActivity implements ChangeLayoutHost {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        FrameLayout frameLayout = new FrameLayout(this);
        boolean isLight = CircularRevealUtil.isLightMode(this);
        frameLayout.setBackgroundColor(getResources().getColor(isLight ? R.color.color_bg_main : R.color.color_bg_main_dark));

        MyScrollView scrollView = new MyScrollView(this);
        // Fill viewport stretches the MATCH_PARENT settings view to at least the visible height
        // when its content is shorter.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollViewHelper.configure(scrollView);

        DisplaySettingsView displaySettingsView = new DisplaySettingsView(this);
        displaySettingsView.host = this;
        displaySettingsView.textSeekBar.setMyScrollView(scrollView);
        displaySettingsView.iconSeekBar.setMyScrollView(scrollView);
        scrollView.addView(displaySettingsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        frameLayout.addView(scrollView);
        setContentView(frameLayout);
    }
}

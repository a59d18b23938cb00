/*
 * Handles the delete button on the theme detail page. A theme whose folder/name key matches the
 * applied theme only gets an info dialog; any other theme opens a confirm dialog whose confirm
 * action is a DeleteConfirmCallback.
 */
package com.welrovan.themefree.theme;

import android.content.Context;
import android.view.View;

import com.welrovan.themefree.R;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

import util.CircularRevealUtil;

/**
 * Xử lý bấm nút xóa theme.
 */
public final class DeleteThemeClickListener implements View.OnClickListener {
    public final ActivityShowTheme.ThemeDetailView page;

    public DeleteThemeClickListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        page = themeDetailView;
    }

    @Override
    public final void onClick(View v) {
        ActivityShowTheme.ThemeDetailView themeDetail = page;
        String applied = CircularRevealUtil.getAppliedTheme(themeDetail.getContext());
        // The applied theme is compared as folder + "/" + name, so the same key is built here, and
        // a match ends the click at the message dialog.
        if (applied.equals(themeDetail.activity.themeInfo.folder + "/" + themeDetail.activity.themeInfo.name)) {
            new MessageDialog(themeDetail.getContext(), themeDetail.activity.getString(R.string.title_not_del_theme), themeDetail.activity.getString(R.string.not_del_theme), null).show();
            return;
        }

        String tName = themeDetail.activity.themeInfo.name;
        int underscoreIdx = tName.indexOf("_");
        // Only the part before the first underscore is shown, e.g. "Neon_12" becomes "Neon"; an
        // underscore at index 0 keeps the whole name.
        if (underscoreIdx > 0)
            tName = tName.substring(0, underscoreIdx);
        Context context = themeDetail.getContext();
        String title = themeDetail.activity.getString(R.string.delete) + " \"" + tName + "\"?";
        String msg = themeDetail.activity.getString(R.string.content_del_theme);
        String btn = themeDetail.activity.getString(R.string.delete);
        new ConfirmDialog(context, title, msg, btn, new DeleteConfirmCallback(themeDetail)).show();
    }
}

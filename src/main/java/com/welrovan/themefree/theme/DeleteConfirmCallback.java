/*
 * Runs when the user confirms deleting the theme shown on the detail page. It drops the theme's
 * name from the activity's owned list, saving the list only if it changed, and marks the theme's
 * folder/name key with a true flag. It then ends the activity with RESULT_OK and a result intent
 * carrying the theme JSON.
 */
package com.welrovan.themefree.theme;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;

import app.dialog.ClickCallback;

import util.CircularRevealUtil;
import util.ViewUtils;

/**
 * Callback khi user xác nhận xóa theme.
 */
public class DeleteConfirmCallback implements ClickCallback {
    public final ActivityShowTheme.ThemeDetailView page;

    public DeleteConfirmCallback(ActivityShowTheme.ThemeDetailView themeDetailView) {
        page = themeDetailView;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        ActivityShowTheme themeDetailPage = page.activity;
        Iterator<String> it = themeDetailPage.ownedThemes.iterator();
        boolean removed = false;
        while (it.hasNext()) {
            String name = it.next();
            if (name.equals(themeDetailPage.themeInfo.name)) {
                // Removal goes through the collection, not the iterator, so the break right after
                // it is what keeps the iterator from being advanced again.
                themeDetailPage.ownedThemes.remove(name);
                removed = true;
                break;
            }
        }

        // Lưu lại danh sách theme nếu có xoá
        if (removed) {
            CircularRevealUtil.saveOwnedThemes(page.activity, page.activity.ownedThemes);
        }

        ViewUtils.saveFlag(page.activity.themeInfo.folder + "/" + page.activity.themeInfo.name, true);

        Intent data = new Intent();
        data.putExtra("data_pkg", true);
        data.putExtra("action_data", page.activity.themeJson);
        // The caller gets the theme JSON under "action_data".
        page.activity.setResult(Activity.RESULT_OK, data);
        page.activity.finish();
    }
}

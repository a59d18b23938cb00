/*
 * Drives the detail page's progress dialog from download events and updates the page when a theme
 * download ends. On success the theme is marked downloaded (state -1, folder set to the current
 * package), the apply state is shown, the dialog is closed, and the name is added once to the
 * saved owned list. On failure only an error toast is shown and the dialog is closed.
 */
package com.welrovan.themefree.theme;

import android.app.Dialog;
import android.view.View;

import com.welrovan.themefree.R;
import com.welrovan.themefree.service.FileDownloadService;

import util.CircularRevealUtil;
import util.ViewUtils;

/**
 * Listener đo đạt tiến trình tải trực tiếp của Theme.
 */
public class DownloadProgressListener implements FileDownloadService.DownloadListener {
    public final ActivityShowTheme.ThemeDetailView page;

    public DownloadProgressListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        page = themeDetailView;
    }

    @Override
    public void onProgress(int progress) {
        page.progressDialog.setProgress(progress);
    }

    @Override
    public void onSuccess() {
        // A positive state with a pending rate count resets the stored count to 0 and hides the
        // rate button.
        if (page.activity.themeInfo.state > 0 && page.rateCount > 0) {
            page.rateCount = 0;
            CircularRevealUtil.saveRateCount(page.getContext(), 0);
            page.rateButton.setVisibility(View.INVISIBLE);
        }
        
        ViewUtils.showToast(page.activity, R.string.complete);
        page.activity.themeInfo.state = -1;
        page.activity.themeInfo.folder = ViewUtils.getCurrentPackage(page.getContext());
        page.showApplyState();
        
        Dialog dialog = page.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            page.progressDialog.cancel();
        }
        
        // The downloaded theme joins the owned list that a delete removes it from.
        if (!page.activity.ownedThemes.contains(page.activity.themeInfo.name)) page.activity.ownedThemes.add(page.activity.themeInfo.name);
        CircularRevealUtil.saveOwnedThemes(page.activity, page.activity.ownedThemes);
    }

    @Override
    public void onFailed() {
        ViewUtils.showToast(page.activity, R.string.error);
        ActivityShowTheme act = page.activity;
        // The dialog is cancelled only while the activity is alive and is not being recreated for
        // a configuration change.
        if (!act.isDestroyed() && !act.isFinishing() && !act.isChangingConfigurations()) {
            Dialog dialog = page.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                page.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onStart() {
        String title = page.activity.themeInfo.name;
        // The title drops the text after the last underscore, e.g. "Neon_Blue_3" gives
        // "Neon_Blue"; an underscore only at index 0 keeps the name.
        int lastIdx = title.lastIndexOf("_");
        if (lastIdx > 0) {
            title = title.substring(0, title.lastIndexOf("_"));
        }

        Dialog dialog = page.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            page.progressDialog.setThemeName(title);
        }
    }
}

/*
 * On tap, opens a RateDialog whose callback is a ThemeDialogCallback wrapping the same theme
 * detail view; the null check fails fast if no view was given.
 */
package com.welrovan.themefree.theme;

import android.view.View;

import java.util.Objects;

import app.dialog.RateDialog;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final ActivityShowTheme.ThemeDetailView activity;

    public ShowDialogClickListener(ActivityShowTheme.ThemeDetailView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityShowTheme.ThemeDetailView activity = this.activity;
        Objects.requireNonNull(activity);
        new RateDialog(activity.getContext(), new ThemeDialogCallback(activity)).show();
    }
}

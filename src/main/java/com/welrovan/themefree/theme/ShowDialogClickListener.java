package com.welrovan.themefree.theme;

import android.view.View;

import java.util.Objects;

import app.dialog.RateDialog;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final ActivityShowTheme.ShowThemeView activity;

    public ShowDialogClickListener(ActivityShowTheme.ShowThemeView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityShowTheme.ShowThemeView activity = this.activity;
        Objects.requireNonNull(activity);
        // The rate dialog's listener receives the same theme view.
        new RateDialog(activity.getContext(), new RateDialogListener(activity)).show();
    }
}

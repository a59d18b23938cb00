/*
 * Keeps the custom theme view as an IconAdapter.IconSelectListener; the class declares nothing
 * beyond its field and constructor.
 */
package com.welrovan.themefree.theme;

import app.adapter.IconAdapter;

public final class CustomThemeDialogListener implements IconAdapter.IconSelectListener {
    public final ActivityCustomTheme.CustomThemeView activity;

    public CustomThemeDialogListener(ActivityCustomTheme.CustomThemeView activity) {
        this.activity = activity;
    }
}

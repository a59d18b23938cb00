/*
 * Rate-dialog listener that only keeps a reference to the theme detail page and declares no
 * methods of its own.
 */
package com.welrovan.themefree.theme;

import app.dialog.RateDialog;

public final class ThemeDialogCallback implements RateDialog.Listener {
    public final ActivityShowTheme.ThemeDetailView page;

    public ThemeDialogCallback(ActivityShowTheme.ThemeDetailView themeDetailView) {
        page = themeDetailView;
    }
}

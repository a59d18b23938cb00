/*
 * Click listener tied to a theme detail page; a click only checks that the page reference is
 * non-null, throwing NullPointerException otherwise, and does nothing else.
 */
package com.welrovan.themefree.theme;

import android.view.View;

import java.util.Objects;

public final class ThemeBindClickListener implements View.OnClickListener {
    public final ActivityShowTheme.ThemeDetailView page;

    public ThemeBindClickListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        page = themeDetailView;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(page);
    }
}

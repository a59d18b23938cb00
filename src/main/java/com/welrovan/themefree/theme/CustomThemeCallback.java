/*
 * Keeps the custom theme view as a ColorAdapter.ColorSelectListener; the class declares nothing
 * beyond its field and constructor.
 */
package com.welrovan.themefree.theme;

import app.adapter.ColorAdapter;

public final class CustomThemeCallback implements ColorAdapter.ColorSelectListener {
    public final ActivityCustomTheme.CustomThemeView activity;

    public CustomThemeCallback(ActivityCustomTheme.CustomThemeView activity) {
        this.activity = activity;
    }
}

/*
 * Runnable that asks the theme detail page to send its setting-changed notice each time it runs.
 */
package com.welrovan.themefree.theme;

public class ThemeActionTask implements Runnable {
    public final ActivityShowTheme.ThemeDetailView page;

    public ThemeActionTask(ActivityShowTheme.ThemeDetailView themeDetailView) {
        page = themeDetailView;
    }

    @Override
    public void run() {
        page.sendSettingChanged();
    }
}

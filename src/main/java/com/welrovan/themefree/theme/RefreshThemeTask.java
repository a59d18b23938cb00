/*
 * Runnable that makes the theme detail page show its download state each time it runs.
 */
package com.welrovan.themefree.theme;

public final class RefreshThemeTask implements Runnable {
    public final ActivityShowTheme.ThemeDetailView page;

    public RefreshThemeTask(ActivityShowTheme.ThemeDetailView themeDetailView) {
        page = themeDetailView;
    }

    @Override
    public final void run() {
        page.showDownloadState();
    }
}

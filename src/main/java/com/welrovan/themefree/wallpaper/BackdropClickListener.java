/*
 * A tap on the dimmed overlay fades it out through the page's hideOverlay and then hides it.
 */
package com.welrovan.themefree.wallpaper;

import android.view.View;

/**
 * Listener xử lý bấm vào lớp phủ mờ.
 */
public final class BackdropClickListener implements View.OnClickListener {
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;
    public BackdropClickListener(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage) {
        page = changeWallpaperPage;
    }
    @Override
    public final void onClick(View v) {
        page.hideOverlay();
    }
}

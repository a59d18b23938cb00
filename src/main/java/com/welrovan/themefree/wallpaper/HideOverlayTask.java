package com.welrovan.themefree.wallpaper;

import android.view.View;

/**
 * Ẩn hẳn lớp phủ sau khi hiệu ứng mờ dần kết thúc.
 */
public final class HideOverlayTask implements Runnable {
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;

    public HideOverlayTask(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage) {
        page = changeWallpaperPage;
    }

    @Override
    public final void run() {
        // Runs after the fade ends. GONE stops the transparent overlay from taking touches.
        page.overlay.setVisibility(View.GONE);
    }
}

/*
 * Holds the wallpaper page so WallpaperIntervalView can reach its adapter and activity after
 * casting its listener field to this type.
 */
package com.welrovan.themefree.wallpaper;

import theme.picker2.WallpaperListener;

public final class WallpaperSelectionListener implements WallpaperListener {
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;

    public WallpaperSelectionListener(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage) {
        page = changeWallpaperPage;
    }
}

package com.welrovan.themefree.wallpaper;

import java.util.ArrayList;

import util.ViewUtils;

/**
 * Task xoá toàn bộ file ảnh của một album hình nền.
 */
public class DeleteWallpaperTask implements Runnable {
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;

    public final int index;

    public DeleteWallpaperTask(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage, int i) {
        page = changeWallpaperPage;
        index = i;
    }

    @Override
    public void run() {
        // Iterates over a copy of the album's photo list, not the list itself.
        ArrayList<String> list = new ArrayList<>(page.wallpapers.get(index).getPhotos());

        for (String path : list) {
            ViewUtils.deleteFile(path);
        }
    }
}

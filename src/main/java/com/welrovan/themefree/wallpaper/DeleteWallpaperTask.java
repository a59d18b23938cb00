package com.welrovan.themefree.wallpaper;

import java.util.ArrayList;

import util.ViewUtils;

/**
 * Task xoá toàn bộ file ảnh của một album hình nền.
 */
public class DeleteWallpaperTask implements Runnable {
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;

    public final int index;
    public final ArrayList<String> photos;

    public DeleteWallpaperTask(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage, int albumIndex) {
        page = changeWallpaperPage;
        index = albumIndex;
        // Copied now: the album is removed from the list right after this task is made.
        photos = new ArrayList<>(page.wallpapers.get(albumIndex).getPhotos());
    }

    @Override
    public void run() {
        for (String path : photos) {
            ViewUtils.deleteFile(path);
        }
    }
}

package com.welrovan.themefree.wallpaper;

import android.content.SharedPreferences;

import java.util.Objects;

import adapter.WallpaperAdapter;
import app.dialog.ClickCallback;

import util.CircularRevealUtil;

/**
 * Callback xác nhận xoá một album hình nền.
 */
public class DeleteWallpaperCallback implements ClickCallback {
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;
    public final int index;

    public DeleteWallpaperCallback(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage, int position) {
        page = changeWallpaperPage;
        index = position;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        ActivityChangeWallpaper.ChangeWallpaperPage page1 = page;
        int index1 = index;

        Objects.requireNonNull(page1);
        // Adapter position minus 2 gives the album index.
        int i = index1 - 2;

        DeleteWallpaperTask task = new DeleteWallpaperTask(page1, i);
        // The album's photo files are deleted on a background thread.
        new Thread(task).start();

        SharedPreferences prefs = page1.getContext().getSharedPreferences("sharedpreferences", 0);

        // Deleting the selected album clears the selection; with auto change on it turns off: time
        // -1 and flag false are saved, the launcher is told and the switch turns off.
        WallpaperAdapter adapter = page1.adapter;
        if (page1.wallpapers.get(i).id == adapter.selectedId) {
            if (prefs.getBoolean("auto_change_wallpaper", false)) {
                CircularRevealUtil.saveWallpaperTime(page1.getContext(), -1L);
                CircularRevealUtil.saveAutoChangeEnabled(page1.getContext(), false);
                page1.activity.broadcastSettingChanged();
                adapter.autoChangeSwitch.setStatus(false);
            }
            adapter.selectedId = -1L;
            CircularRevealUtil.saveAlbumId(page1.getContext(), -1L);
        }

        // The list is saved right after removal, so stored albums match what the adapter is then
        // told.
        page1.wallpapers.remove(i);
        CircularRevealUtil.saveAlbums(page1.getContext(), page1.wallpapers);
        page1.adapter.notifyItemRemoved(index1);
    }
}

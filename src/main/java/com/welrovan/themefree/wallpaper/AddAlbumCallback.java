/*
 * Receives the name entered for a new album and launches ActivityMakeAlbum with it in the
 * action_data extra. The launch goes through the page's activity launcher, so the result reaches
 * that launcher's CallbackHandler.
 */
package com.welrovan.themefree.wallpaper;

import android.content.Intent;

import java.util.Objects;

import app.dialog.StringCallback;

/**
 * Callback mở màn hình tạo album với tên được trả về.
 */
public final class AddAlbumCallback implements StringCallback {
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;

    public AddAlbumCallback(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage) {
        page = changeWallpaperPage;
    }

    @Override
    public final void onResult(String name) {
        Objects.requireNonNull(page);
        Intent intent = new Intent(page.getContext(), ActivityMakeAlbum.class);
        intent.putExtra("action_data", name);
        page.activity.pickImageLauncher.launch(intent, null);
    }
}

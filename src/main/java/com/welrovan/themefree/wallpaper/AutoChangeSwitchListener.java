/*
 * Handles the auto-change switch. With no albums it shows a toast and forces the switch off
 * without saving; otherwise it makes sure an album is selected, saves the switch state and
 * broadcasts the change.
 */
package com.welrovan.themefree.wallpaper;

import android.content.Context;

import com.welrovan.themefree.R;

import java.util.Objects;

import adapter.WallpaperAdapter;
import util.CircularRevealUtil;
import util.ViewUtils;
import app.permissionguide.ToggleSwitch;

/**
 * Lắng nghe bật/tắt công tắc "Tự động thay đổi hình nền".
 */
public final class AutoChangeSwitchListener implements ToggleSwitch.OnToggleListener {
    public final Context context;
    public final ActivityChangeWallpaper.ChangeWallpaperPage page;

    public AutoChangeSwitchListener(ActivityChangeWallpaper.ChangeWallpaperPage changeWallpaperPage, Context context) {
        page = changeWallpaperPage;
        this.context = context;
    }

    @Override
    public void onToggle(ToggleSwitch view, boolean status) {
        if (page.wallpapers.size() == 0) {
            ViewUtils.showToast(context, R.string.empty);
            view.setStatus(false);
            return;
        }
        WallpaperAdapter adapter = page.adapter;

        // With no selection (-1), the first album at adapter position 2 is chosen and the stored
        // wallpaper time is reset to 0; this happens whether the switch turns on or off.
        if (adapter.selectedId == -1) {
            adapter.selectedId = page.wallpapers.get(0).id;
            CircularRevealUtil.saveAlbumId(page.getContext(), adapter.selectedId);
            page.adapter.notifyItemChanged(2);
            CircularRevealUtil.saveWallpaperTime(page.getContext(), 0L);
        }

        CircularRevealUtil.saveAutoChangeEnabled(page.getContext(), status);
        page.activity.broadcastSettingChanged();
    }
}

/*
 * Forwards each click, with the clicked view, to the wallpaper activity's onClick method; it holds
 * no state other than that activity.
 */
package app.theme.ui;

import android.view.View;

import com.welrovan.themefree.theme.ActivityShowWallpaper;

public final class WallpaperClickListener implements View.OnClickListener {
    public final ActivityShowWallpaper activity;

    public WallpaperClickListener(ActivityShowWallpaper showWallpaper) {
        this.activity = showWallpaper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onClick(view);
    }
}

package app.theme.ui;

import android.graphics.drawable.Drawable;

import util.ViewUtils;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

import g2.r_2;

/**
 * Same behaviour as ShowWallpaperListener: either outcome hides the loading view.
 */
public class ShowWallpaperImageListener implements w2.f_2 {
    public final ActivityShowWallpaper wallpaper;

    public ShowWallpaperImageListener(ActivityShowWallpaper activityShowWallpaper) {
        this.wallpaper = activityShowWallpaper;
    }

    @Override // w2.f_2
    public boolean b(r_2 exception, Object model, x2.i_2 target, boolean isFirstResource) {
        this.wallpaper.loadingView.hide();
        ViewUtils.showMessage(this.wallpaper, R.string.error);
        return false;
    }

    @Override // w2.f_2
    public boolean a(Object resource, Object model, x2.i_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.wallpaper.loadingView.hide();
        return false;
    }
}

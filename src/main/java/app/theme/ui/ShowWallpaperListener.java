/*
 * Glide request listener that ends the wallpaper screen's loading indicator for either outcome of
 * a drawable load and reports failures with the error message.
 */
package app.theme.ui;

import android.graphics.drawable.Drawable;

import util.ViewUtils;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ShowWallpaperListener implements RequestListener<Drawable> {
    public final ActivityShowWallpaper wallpaper;

    public ShowWallpaperListener(ActivityShowWallpaper activityShowWallpaper) {
        this.wallpaper = activityShowWallpaper;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.wallpaper.loadingView.hide();
        ViewUtils.showMessage(this.wallpaper, R.string.error);
        // Returning false leaves the failure to Glide as well, which then runs the target's own
        // error handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.wallpaper.loadingView.hide();
        // False lets Glide deliver the drawable to the target as usual; this listener only hides
        // the indicator.
        return false;
    }
}

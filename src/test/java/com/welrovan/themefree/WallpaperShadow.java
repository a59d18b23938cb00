package com.welrovan.themefree;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * The device's wallpaper for every test (robolectric.properties): Robolectric's own WallpaperManager shadow needs
 * SDK 36 classes that the SDK 35 jar lacks. This one keeps the wallpaper that was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    public static Bitmap set;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        set = bitmap;
    }

    @Implementation
    protected void setStream(InputStream in) {
        set = BitmapFactory.decodeStream(in);
    }

    @Implementation
    protected Drawable getDrawable() {
        return set == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), set);
    }
}

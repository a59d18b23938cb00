package com.welrovan.themefree.wallpaper;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.themefree.HomeActivity;

import java.util.ArrayList;

import model.AlbumData;
import util.CircularRevealUtil;

/**
 * The launcher's side of the albums screen: while auto_change_wallpaper is on, the selected album's
 * photos become the wallpaper in turn, one every time_wallpaper ms (time_change_wallpaper holds the
 * last change; 0 or -1 change at once). HomeActivity restarts it on start and on broadcasts 10/11.
 */
public final class AutoWallpaperChanger implements Runnable {
    public final HomeActivity home;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int next;

    public AutoWallpaperChanger(HomeActivity home) {
        this.home = home;
    }

    public void restart() {
        handler.removeCallbacks(this);
        SharedPreferences prefs = CircularRevealUtil.prefs(home);
        if (!prefs.getBoolean("auto_change_wallpaper", false)) return;
        long wait = prefs.getLong("time_change_wallpaper", -1) + prefs.getLong("time_wallpaper", 5000) - System.currentTimeMillis();
        handler.postDelayed(this, Math.max(0, wait));
    }

    @Override
    public void run() {
        SharedPreferences prefs = CircularRevealUtil.prefs(home);
        ArrayList<AlbumData> albums = new Gson().fromJson(prefs.getString("arr_album_wallpaper", "[]"), new TypeToken<ArrayList<AlbumData>>() {}.getType());
        long id = prefs.getLong("id_album_wallpaper", -1);
        for (AlbumData album : albums) {
            if (album.id != id || album.getPhotos().isEmpty()) continue;
            Bitmap bitmap = BitmapFactory.decodeFile(album.photos.get(next++ % album.photos.size()));
            try {
                if (bitmap != null) WallpaperManager.getInstance(home).setBitmap(bitmap);
            } catch (Exception e) {
                // the next turn tries again
            }
            home.showWallpaper();
            CircularRevealUtil.saveWallpaperTime(home, System.currentTimeMillis());
            restart();
            return;
        }
    }
}

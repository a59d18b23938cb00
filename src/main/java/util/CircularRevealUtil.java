/*
 * Static getters and setters over one private SharedPreferences file, all opened through prefs and
 * written with apply. Many methods are plain aliases of another and share its key, so changing a
 * key or default in one place changes every alias. Lists are stored as Gson JSON strings and read
 * back through a TypeToken. The screen values written by startReveal and revealOffset are later
 * preferred by getScreenSize and getNavigationBarHeight over the live system values.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.CategoryItem;
import model.AlbumData;

/**
 * Settings and screen-metrics store kept in the "sharedpreferences" file: the applied theme
 * (folder, wallpaper file, colour), owned themes, rating state, display sizes and colours, the
 * wallpaper albums and the screen size / navigation bar height measured by the splash.
 */
public final class CircularRevealUtil {
    private CircularRevealUtil() {
    }

    public static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }

    // Applied theme: folder, wallpaper file, colour. getCurrentTheme/getAppliedTheme read the folder.
    public static void setThemeDir(Context c, String dir) { prefs(c).edit().putString("theme_dir", dir).apply(); }
    /**
     * Gives "" rather than null while no theme folder has been stored.
     */
    public static String getThemeDir(Context c) { return prefs(c).getString("theme_dir", ""); }
    public static void setCurrentTheme(Context c, String dir) { setThemeDir(c, dir); }
    public static String getCurrentTheme(Context c) { return getThemeDir(c); }
    public static String getAppliedTheme(Context c) { return getThemeDir(c); }
    public static void setThemeFile(Context c, String path) { prefs(c).edit().putString("theme_wallpaper", path).apply(); }
    public static void setCurrentWallpaper(Context c, String path) { setThemeFile(c, path); }
    public static void setThemeColor(Context c, int color) { prefs(c).edit().putInt("theme_color", color).apply(); }
    public static void setCurrentColor(Context c, int color) { setThemeColor(c, color); }

    public static ArrayList<String> getOwnedThemes(Context c) {
        // A missing key yields "[]" and so an empty list. A stored JSON null makes Gson return
        // null, which is replaced by a new empty list, so callers never get null.
        ArrayList<String> list = new Gson().fromJson(prefs(c).getString("arr_owned_theme", "[]"), new TypeToken<ArrayList<String>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveOwnedThemes(Context c, ArrayList<String> list) {
        // Replaces the whole stored list, so callers must read it, change it and save it back; the
        // last save wins.
        prefs(c).edit().putString("arr_owned_theme", new Gson().toJson(list)).apply();
    }

    /** Rating state, read back by ActivityShowTheme as "count_rate" (-1 = not rated). */
    public static void saveRateCount(Context c, int count) { prefs(c).edit().putInt("count_rate", count).apply(); }
    public static void setRateState(Context c, int count) { saveRateCount(c, count); }

    /** size = {real width, real height, decor top}, measured by the splash. */
    public static void startReveal(Activity a, int[] size) {
        // size needs at least three entries: width, height and decor top. All three are written in
        // one edit.
        prefs(a).edit().putInt("screen_w", size[0]).putInt("screen_h", size[1]).putInt("screen_top", size[2]).apply();
    }

    /** Height of the navigation bar: real height minus decor height minus decor top. */
    public static void revealOffset(Activity a, int navHeight) { prefs(a).edit().putInt("nav_height", Math.max(navHeight, 0)).apply(); }

    public static int[] getScreenSize(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        SharedPreferences p = prefs(c);
        // Stored splash values win; before any are stored, the current display metrics are used.
        return new int[]{p.getInt("screen_w", dm.widthPixels), p.getInt("screen_h", dm.heightPixels)};
    }

    public static int getNavigationBarHeight(Context c) {
        // A stored height, already clamped to 0 or more, wins. Otherwise the system's
        // navigation_bar_height dimension is looked up, and 0 is returned when that resource id is
        // not found.
        if (prefs(c).contains("nav_height")) return prefs(c).getInt("nav_height", 0);
        int id = c.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavBarHeight(Context c) { return getNavigationBarHeight(c); }
    /**
     * A stored 0 makes this false even when the system dimension exists.
     */
    public static boolean hasNavigationBar(Context c) { return getNavigationBarHeight(c) > 0; }
    public static boolean isNavigationBarShown(Context c) { return prefs(c).getBoolean("show_navigation_bar", true); }

    public static boolean isTablet(Context c) {
        // 600 dp smallest width is the usual tablet threshold; it is read from the current
        // configuration on each call.
        return c.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Width:height of the screen, the ratio album photos are cropped to. */
    public static int[] getCropAspectRatio(Context c) { return getScreenSize(c); }

    // Light/dark: "light_theme" true = light backgrounds with dark text (isDarkTheme: dark text).
    public static boolean isLightTheme(Context c) { return prefs(c).getBoolean("light_theme", true); }
    public static boolean isLightMode(Context c) { return isLightTheme(c); }
    public static boolean isDarkTheme(Context c) { return isLightTheme(c); }
    /**
     * The negation of isLightTheme. With no stored value, isLightTheme is true and this is false.
     */
    public static boolean isDarkMode(Context c) { return !isLightTheme(c); }
    public static void setLightTheme(Context c, boolean light) { prefs(c).edit().putBoolean("light_theme", light).apply(); }

    // Icon size (percent of screen width, 13..17) and label size (percent, 2.5..3.5).
    public static float getIconSize(Context c) { return prefs(c).getFloat("icon_size", 15f); }
    public static float getScaleFactor(Context c) { return getIconSize(c); }
    /**
     * Defaults are icon size 15 and label size 3; the setters below store any value given, with no
     * clamping to those ranges.
     */
    public static float getTextSize(Context c) { return prefs(c).getFloat("text_size", 3f); }
    public static void setIconSize(Context c, float size) { prefs(c).edit().putFloat("icon_size", size).apply(); }
    public static void setTextSize(Context c, float size) { prefs(c).edit().putFloat("text_size", size).apply(); }
    public static float getLabelSize(Context c) { return getTextSize(c); }

    public static void saveColor(Context c, int color) { prefs(c).edit().putInt("label_color", color).apply(); }
    public static int getLabelColor(Context c) { return prefs(c).getInt("label_color", 0xffffffff); }
    public static void saveTextColor(Context c, int color) { prefs(c).edit().putInt("text_color", color).apply(); }
    public static String getIconPath(Context c) { return prefs(c).getString("icon_path", ""); }

    public static ArrayList<CategoryItem> getCategories(Context c) {
        // Same empty-on-missing and null-to-empty handling as getOwnedThemes, here for
        // CategoryItem objects.
        ArrayList<CategoryItem> list = new Gson().fromJson(prefs(c).getString("arr_category", "[]"), new TypeToken<ArrayList<CategoryItem>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    // Wallpaper albums and auto change.
    public static void saveWallpaperTime(Context c, long time) { prefs(c).edit().putLong("time_change_wallpaper", time).apply(); }
    public static void saveAlbumId(Context c, long id) { prefs(c).edit().putLong("id_album_wallpaper", id).apply(); }
    public static void saveAutoChangeEnabled(Context c, boolean on) { prefs(c).edit().putBoolean("auto_change_wallpaper", on).apply(); }
    /**
     * The whole album list is stored as one JSON string; saveWallpapers writes the same key.
     */
    public static void saveAlbums(Context c, ArrayList<AlbumData> albums) { prefs(c).edit().putString("arr_album_wallpaper", new Gson().toJson(albums)).apply(); }
    public static void saveWallpapers(Context c, ArrayList<AlbumData> albums) { saveAlbums(c, albums); }
}

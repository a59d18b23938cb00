package app.config;

import themedata.ColorImageStyle;

import com.google.gson.annotations.SerializedName;

import app.data.ThemeConfig;
import app.launcher.tasks.BackgroundStyle;
import helper.ThemeColors;
import java.util.ArrayList;
import theme.ThemeInfo;
import themedata.IconEntry;

/** A theme's look, parsed from its theme.json. Every part is optional. */
public class AppConfig {
    // Font files by slot: b = regular (1), c = medium (2), a = bold (3).
    @SerializedName("fonts")
    public Fonts fonts;
    // Theme colour as a hex string.
    @SerializedName("color")
    public String color;
    // Wallpaper file inside the theme folder.
    @SerializedName("backgroundImage")
    public String wallpaper;
    public BackgroundStyle searchBackground;
    // Category card background: a = colour, b = image file.
    public ColorImageStyle categoryBackground;
    public SearchBarStyle searchBarStyle;
    public ThemeConfig theme;
    public ThemeInfo themeInfo;
    public Colors colors;
    public ThemeColors themeColors;
    // Custom icons (package/class -> file in the theme folder) and the icon mask, as ThemeSaveTask writes them.
    @SerializedName("icons")
    public ArrayList<IconEntry> icons;
    @SerializedName("markImage")
    public String markImage;

    public static class Fonts {
        public String a;
        public String b;
        public String c;
    }

    public static class SearchBarStyle {
        public String imagePath;
        public String color;
    }

    public static class Colors {
        public String primary;
        public String folderColor;
    }
}

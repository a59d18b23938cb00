package themedata;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import colors.HexColor;

/**
 * theme.json of a custom theme, written by ThemeSaveTask; its keys are the ones app.config.AppConfig
 * reads back when the theme is applied.
 */
public class ThemeData {
    @SerializedName("backgroundImage")
    public String backgroundImage;
    @SerializedName("markImage")
    public String markImage;
    @SerializedName("color")
    public String colorHex;
    @SerializedName("categoryBackground")
    public ColorImageStyle accentStyle;
    @SerializedName("colors")
    public ColorScheme colorScheme;
    @SerializedName("searchBarStyle")
    public ColorConfig colorConfig;
    @SerializedName("themeInfo")
    public HexColor textColor;
    @SerializedName("fonts")
    public ThemeFonts fonts;
    @SerializedName("icons")
    public ArrayList<IconEntry> icons;
}

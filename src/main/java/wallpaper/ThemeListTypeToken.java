/*
 * Gson type token capturing ArrayList<ThemeItem>; the constructor does not use its fragment
 * argument.
 */
package wallpaper;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import themes.ThemeItem;

public class ThemeListTypeToken extends TypeToken<ArrayList<ThemeItem>> {
    public ThemeListTypeToken(WallpaperPagerFragment f) {
    }
}

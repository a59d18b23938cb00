package wallpaper;

import java.util.ArrayList;

import app.model3.ImageUrls;
import com.google.gson.reflect.TypeToken;

/**
 * Subclass keeps the full generic type at runtime; the argument is unused.
 */
public class WallpaperListTypeToken extends TypeToken<ArrayList<ImageUrls>> {
    public WallpaperListTypeToken(WallpaperListFragment f) {}
}

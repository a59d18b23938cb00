package wallpaper;

import app.icons.IconAdapter;
import app.preview.WallpaperFetchView;

/** Routes a tapped preset icon to the icon editor. */
public class WallpaperSelectListener implements IconAdapter.IconSelectListener {
    public final WallpaperFetchView fetchView;

    public WallpaperSelectListener(WallpaperFetchView fetchView) {
        this.fetchView = fetchView;
    }
}

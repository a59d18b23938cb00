package wallpaper;

import app.model3.ImageUrls;

/** Receives the wallpaper picked in a grid (null = pick one from the device). */
public interface FileHelper {
    void showWallpaper(ImageUrls data);
}

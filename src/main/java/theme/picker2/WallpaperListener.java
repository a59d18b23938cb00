package theme.picker2;

/** Lets the interval chooser reach the wallpaper page it belongs to (WallpaperSelectionListener). */
public interface WallpaperListener {
}

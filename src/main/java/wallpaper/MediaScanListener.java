package wallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final WallpaperPagerFragment fragment;

    public MediaScanListener(WallpaperPagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands showWallpaper the scanned file's content URI, which then replaces filePath. A failed
     * scan gives no URI, so the saved file's path is shown.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        fragment.showWallpaper(uri != null ? uri.toString() : null);
    }
}

/*
 * Handles the pager fragment's handler messages by code. Code 11 refreshes the pager, 1 shows an
 * error toast and 2 opens the saved wallpaper; any other code is consumed with no effect.
 */
package wallpaper;

import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.welrovan.themefree.R;

import util.ViewUtils;

public final class ThemeMessageHandler implements Handler.Callback {

    public final WallpaperPagerFragment fragment;

    public ThemeMessageHandler(WallpaperPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        WallpaperPagerFragment f = fragment;
        if (msg.what == 11) {
            // Skips the refresh when the fragment is detached or hidden, or before onViewCreated
            // has created the adapter.
            if (null != f.getContext() && f.isVisible() && null != f.pagerAdapter) {
                f.pagerAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 1) {
            ViewUtils.showToast(f.getContext(), R.string.error);
        } else if (msg.what == 2) {
            // Android 10 and later open the stored filePath at once; older versions scan the file
            // first and reopen it from the scan callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                f.showWallpaper(null);
            } else {
                MediaScannerConnection
                        .scanFile(f.getContext(), new String[]{f.filePath}, null, new MediaScanListener(f));
            }
        }
        return true;
    }
}

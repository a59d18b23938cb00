/*
 * Runs on the list fragment's handler after a load. It hides the spinner if it is shown, clears
 * the loading flag so loadRemoteList may start another fetch, and redraws the grid.
 */
package wallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class AdapterUpdateCallback implements Handler.Callback {

    public final WallpaperListFragment fragment;

    public AdapterUpdateCallback(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        WallpaperListFragment f = fragment;
        if (f.loadingView.getVisibility() == View.VISIBLE) {
            f.loadingView.hide();
        }
        f.loading = false;
        f.adapter.notifyDataSetChanged();
        return true;
    }
}

/*
 * Passes the tapped ImageUrls entry to FileHelper.showWallpaper.
 */
package app.adapter;

import android.view.View;

import app.model3.ImageUrls;
import wallpaper.FileHelper;

public final class PathClickListener implements View.OnClickListener {
    public final PathAdapter.PathViewHolder holder;

    public PathClickListener(PathAdapter.PathViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PathAdapter.PathViewHolder viewHolder = this.holder;
        PathAdapter adapter = viewHolder.adapter;
        // The helper comes from the adapter, so all rows share one FileHelper.
        FileHelper helper = adapter.helper;
        // The position is read at click time.
        ImageUrls item = adapter.items.get(viewHolder.getLayoutPosition());
        helper.showWallpaper(item);
    }
}

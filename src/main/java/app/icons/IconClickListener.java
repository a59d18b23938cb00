/*
 * Handles a tap on an icon cell: it reads the icon id at the clicked position and, unless a fetch
 * is already running, prepares the fetch view and starts a FetchTask for that id on a new thread.
 */
package app.icons;

import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import wallpaper.FetchTask;
import app.preview.WallpaperFetchView;
import wallpaper.WallpaperSelectListener;

public final class IconClickListener implements View.OnClickListener {
    public final IconAdapter.IconViewHolder holder;

    public IconClickListener(IconAdapter.IconViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        IconAdapter.IconSelectListener listener = this.holder.adapter.listener;
        // getLayoutPosition gives the position as currently laid out, matching what the user
        // tapped.
        int iconId = holder.adapter.iconIds.get(holder.getLayoutPosition());
        WallpaperFetchView fetchView = (WallpaperFetchView) ((WallpaperSelectListener) listener).fetchView;
        // Ignored while another icon change is running, like the pick and reset buttons.
        if (fetchView.busy) return;
        fetchView.prepare();
        // Set before the thread starts, so a second tap returns early at the busy check.
        fetchView.busy = true;
        // Applies the chosen icon in the background
        new Thread(new FetchTask(fetchView, iconId)).start();
        // Shown at once, not when the background task ends.
        Toast.makeText(fetchView.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles a tap on an IconEditView's reset button. It finds the row's ThemeIcon through the same
 * holder, adapter and listener chain that PickClickListener uses, then starts a reset on the
 * owning WallpaperFetchView in a background thread.
 */
package app.permissionguide;

import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import app.icons.AppListAdapter;
import app.icons.AppListAdapter.AppSelectListener;
import app.icons.AppListAdapter.AppViewHolder;
import app.icons.AppListAdapter.AppViewHolder.IconEditHandler;
import app.launcher.tasks.TaskRunnable;
import app.model2.ThemeIcon;
import app.preview.WallpaperFetchView;

public final class ResetClickListener implements View.OnClickListener {
    public final IconEditView owner;

    public ResetClickListener(IconEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AppViewHolder holder = ((IconEditHandler) owner.listener).holder;
        AppListAdapter adapter = holder.adapter;
        AppSelectListener selectListener = adapter.listener;
        ThemeIcon item = adapter.apps.get(holder.getLayoutPosition());
        WallpaperFetchView fetchView = (WallpaperFetchView) selectListener;
        // busy is set before the thread starts, so pick and reset taps are ignored until it is
        // cleared. prepareReset runs on the UI thread before TaskRunnable runs on the new thread.
        if (!fetchView.busy) {
            fetchView.selectedIcon = item;
            fetchView.busy = true;
            fetchView.prepareReset();
            new Thread(new TaskRunnable(fetchView)).start();
            // The toast appears as soon as the thread is started, not when the reset finishes.
            Toast.makeText(fetchView.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
        }
    }
}

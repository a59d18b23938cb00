/*
 * Handles a tap on an IconEditView's pick button by finding that row's ThemeIcon and opening the
 * icon picker over the owning WallpaperFetchView. It reaches that view through the row's
 * IconEditHandler, its AppViewHolder, the holder's adapter, and the adapter's listener, which must
 * be a WallpaperFetchView.
 */
package app.permissionguide;

import android.view.View;

import app.icons.AppListAdapter;
import app.icons.AppListAdapter.AppSelectListener;
import app.icons.AppListAdapter.AppViewHolder;
import app.icons.AppListAdapter.AppViewHolder.IconEditHandler;
import app.model2.ThemeIcon;
import iconedit.IconPickView;
import app.preview.WallpaperFetchView;

public final class PickClickListener implements View.OnClickListener {
    public final IconEditView owner;

    public PickClickListener(IconEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AppViewHolder holder = ((IconEditHandler) owner.listener).holder;
        AppListAdapter adapter = holder.adapter;
        AppSelectListener selectListener = adapter.listener;
        // getLayoutPosition gives the row's current position, which indexes the adapter's apps
        // list.
        ThemeIcon item = adapter.apps.get(holder.getLayoutPosition());
        WallpaperFetchView fetchView = (WallpaperFetchView) selectListener;
        // The tap is ignored while busy is set, which ResetClickListener does when it starts a
        // reset. The chosen icon is stored for the picker's result.
        if (!fetchView.busy) {
            fetchView.selectedIcon = item;
            // create the picker overlay once, faded out until shown
            if (fetchView.iconPickView == null) {
                fetchView.iconPickView = new IconPickView(fetchView.getContext());
                fetchView.iconPickView.setPickIconResult(fetchView);
                fetchView.iconPickView.setAlpha(0.0F);
            }
            // The picker is attached and faded in over 300 ms only when it is not already a child,
            // so repeated taps never add it twice.
            if (fetchView.rootLayout.indexOfChild(fetchView.iconPickView) == -1) {
                fetchView.rootLayout.addView(fetchView.iconPickView, -1, -1);
                fetchView.iconPickView.animate().alpha(1.0F).setDuration(300L).start();
            }
        }
    }
}

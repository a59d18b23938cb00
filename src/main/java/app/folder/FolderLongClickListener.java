/*
 * Long-click handler for the folder container that switches it from DEFAULT to RING mode and
 * returns true in every state, consuming the click.
 */
package app.folder;

import android.view.View;

import app.launcher.FolderState;

public final class FolderLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        if (host.mode == FolderState.DEFAULT)
            host.pager.applyMode(FolderState.RING);
        return true;
    }

    public final FolderContainer host;

    public FolderLongClickListener(FolderContainer host) {this.host = host;}
}

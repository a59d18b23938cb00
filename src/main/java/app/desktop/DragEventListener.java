/*
 * Drag listener for a FolderIconView that sends drag stages to the view's DockCallbacks and
 * controls a delayed refresh. Entering a folder item schedules refreshRunnable after 500 ms. A
 * drop, an exit or the end of the drag cancels it first, so the refresh only runs if the drag
 * stays over the view that long.
 */
package app.desktop;

import android.view.DragEvent;
import android.view.View;

import app.model2.FolderItem;

public final class DragEventListener implements View.OnDragListener {

    public final FolderIconView owner;

    public DragEventListener(FolderIconView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDrag(final View view, final DragEvent dragEvent) {
        final FolderIconView folderIconView = this.owner;
        // Events that arrive while the view is not visible are ignored, but true is still
        // returned.
        if (folderIconView.getVisibility() == View.VISIBLE) {
            int action;
            switch (action = dragEvent.getAction()) {
                default:
                    return true;
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning true for DRAG_STARTED keeps this view receiving the rest of the
                    // drag's events.
                    break;
                case DragEvent.ACTION_DROP:
                    // Cancelled before notifying, so a pending refresh cannot fire after the drop.
                    // The listener is called here without a null check.
                    folderIconView.handler.removeCallbacks(folderIconView.refreshRunnable);
                    folderIconView.listener.onDragEnd(folderIconView);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                // The end of a drag is handled like leaving the view. onDragExit is only called
                // when a listener is set.
                case DragEvent.ACTION_DRAG_EXITED:
                    folderIconView.handler.removeCallbacks(folderIconView.refreshRunnable);
                    final DockCallbacks listener;
                    if ((listener = folderIconView.listener) != null) {
                        listener.onDragExit(folderIconView);
                        break;
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    folderIconView.listener.onDragEnter(folderIconView);
                    if (folderIconView.apps instanceof FolderItem) {
                        // Only folder items get the delayed refresh. Leaving within 500 ms removes
                        // it before it runs.
                        folderIconView.handler.postDelayed(folderIconView.refreshRunnable, 500L);
                        break;
                    }
                    break;
            }
        }
        return true;
    }
}

/*
 * Runnable that performs one of two deferred actions on a FolderIconView. Kind 0 hides its
 * highlight view, and any other kind reports onStateChanged to the listener. The selector meanings
 * are swapped compared with DelayedAnimRunnable, where kind 0 is the listener case.
 */
package app.desktop;

import android.view.View;

public final class ViewTaskRunnable implements Runnable {

    public final int kind;

    public final FolderIconView target;

    public ViewTaskRunnable(FolderIconView target, int selector) {
        this.kind = selector;

        switch (selector) {
            default: {
                this.target = target;
                break;
            }
            case 1: {
                this.target = target;
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                FolderIconView folderIconView = this.target;
                // Calls the listener without a null check.
                folderIconView.listener.onStateChanged(folderIconView);
                break;
            }
            case 0: {
                this.target.highlightView.setVisibility(View.GONE);

                break;
            }

        }
    }
}

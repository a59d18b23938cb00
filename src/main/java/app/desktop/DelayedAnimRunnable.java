/*
 * Runnable that performs one of two deferred actions on a FolderIconView, chosen by kind. Kind 0
 * hides the highlight and then reports a drag start to the view's listener. Any other kind hides
 * the badge view.
 */
package app.desktop;

import android.view.View;

public final class DelayedAnimRunnable implements Runnable {

    public final int kind;

    public final FolderIconView target;

    public DelayedAnimRunnable(FolderIconView target, int selector) {
        this.kind = selector;
        // Both branches store the same target. The selector only affects what run does.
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
            case 0: {
                FolderIconView folderIconView = this.target;
                folderIconView.hideHighlight();
                // Calls the listener without a null check, so a kind-0 task needs a listener to be
                // set.
                folderIconView.listener.onDragStart(folderIconView);
                break;
            }
            default: {
                target.badgeView.setVisibility(View.GONE);
            }
        }
    }
}

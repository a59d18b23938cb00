/*
 * Deferred task that applies a saved pivot point to a FolderIconView. If the view is still in the
 * RING state, it then calls enterRingState again.
 */
package app.desktop;

import app.launcher.FolderState;

public final class PositionRunnable implements Runnable {

    public final FolderIconView target;
    public final float pivotX;
    public final float pivotY;

    public PositionRunnable(FolderIconView target, float pivotX, float pivotY) {
        this.target = target;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void run() {
        this.target.setPivotX(this.pivotX);
        this.target.setPivotY(this.pivotY);
        // The state is checked when the task runs, not when it is posted, so a view that has been
        // reset in the meantime is left alone.
        if (this.target.state == FolderState.RING) {
            this.target.enterRingState();
        }
    }
}

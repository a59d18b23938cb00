/*
 * Turns vertical drags on a list into a pull-down of a target view. A drag starts once the list is
 * at offset 0 and the finger is more than 10 px below its first move. It moves the target with the
 * finger, at a third of the distance unless isFolder. On release it slides the target off below or
 * eases it back, and all gesture state lives on the shared SwipeController.
 */
package ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.launcher.tasks.TaskRunnable;

import java.util.Objects;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final SwipeController controller;
    public final View target;
    public final boolean isFolder;

    public SwipeTouchListener(SwipeController controller, View target, boolean isFolder) {
        this.controller = controller;
        this.target = target;
        this.isFolder = isFolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        Objects.requireNonNull(controller);
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (controller.dragging) {
                // Determine whether to dismiss or restore position
                if (Math.abs(controller.velocity) > 80 ?
                        controller.velocity <= 0 : (e.getRawY() - controller.startRawY) <= (controller.screenWidth / 4)) {
                    // Restore to original position
                    controller.restorePosition(target);
                } else if (controller.dismissable) {
                    // Slides down by its own height, then runs a TaskRunnable holding the
                    // controller.
                    target.animate()
                            .translationY(target.getHeight())
                            .setInterpolator(new DecelerateInterpolator(2))
                            .setDuration(250)
                            .withEndAction(new TaskRunnable(controller))
                            .start();
                } else {
                    controller.restorePosition(target);
                }
            }
            // Reset on every release so the next gesture begins with no drag and no start point.
            controller.dragging = false;
            controller.startRawY = -1;
        } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
            // A parent took the gesture: the target goes back and the next gesture starts afresh.
            if (controller.dragging) controller.restorePosition(target);
            controller.dragging = false;
            controller.startRawY = -1;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // The first move, not the down event, becomes the start point.
            if (controller.startRawY == -1) controller.startRawY = e.getRawY();
            float deltaY = e.getRawY() - controller.startRawY;
            // Velocity is the distance between the last two move events.
            controller.velocity = e.getRawY() - controller.lastRawY;
            controller.lastRawY = e.getRawY();
            if (controller.scrollOffset == 0 && deltaY > 10 && !controller.dragging)
                controller.dragging = true;
            if (controller.dragging) {
                if (!isFolder) {
                    // isFolder equals dismissable, so non-dismissable targets follow a third of
                    // the finger's travel.
                    deltaY /= 3;
                }
                target.setTranslationY(deltaY);
            }
        }
        // Returning true while dragging consumes the events, so the list does not scroll during a
        // pull.
        return controller.dragging;
    }
}

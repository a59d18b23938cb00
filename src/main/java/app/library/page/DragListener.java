/*
 * Drag listener that reacts only to the end of a drag on the owning panel. It queues a restore of
 * the hidden dragged widget, if there is one, on that widget's message queue, and 300 ms later
 * saves the panel's widgets. It returns true for every event, so the view keeps receiving drag
 * events.
 */
package app.library.page;

import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class DragListener implements View.OnDragListener {

    public final EditablePanel owner;

    public DragListener(EditablePanel panel) {
        owner = panel;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        EditablePanel locPanel = owner;
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            RelativeLayout lastWidget = locPanel.lastWidget;
            if (lastWidget != null) {
                lastWidget.post(new DelayedAction(locPanel, 0));
            }
            // new Handler() binds to the calling thread's looper. The save also runs when no
            // widget was dragged.
            new Handler().postDelayed(new DelayedAction(locPanel, 1), 300L);
        }
        return true;
    }
}

/*
 * Shared drag listener that returns true for every event, so its view keeps receiving drags;
 * otherwise it only reads a constant and does nothing.
 */
package app.library.page;

import android.view.DragEvent;
import android.view.View;

public final class EmptyDragListener implements View.OnDragListener
{

    public static final EmptyDragListener INSTANCE = new EmptyDragListener();

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        int defAction = EditablePanel.ORIGIN;
        return true;
    }
}

/*
 * Runnable posted by DragListener that performs one of two deferred steps on a panel, chosen by
 * action. Action 0 shows the last dragged widget again, restores the touch result and clears
 * lastWidget; any other value saves the panel's widgets.
 */
package app.library.page;

import android.view.View;

public final class DelayedAction implements Runnable
{

    public final int action;
    public final EditablePanel owner;

    public DelayedAction(EditablePanel panel, int par)
    {
        action = par;
        // Every action value stores the panel the same way; the value matters only in run.
        switch(action){
            default:
            case 0:
                owner = panel;
                break;
            case 1:
                owner = panel;
                break;

        }

    }

    @Override
    public final void run()
    {
        switch(action){
            case 0:
                // lastWidget must be non-null when action 0 runs, and it is cleared afterwards.
                EditablePanel locPan = owner;
                locPan.lastWidget.setVisibility(View.VISIBLE);
                locPan.touchResult.restore();
                locPan.lastWidget = null;
                break;
            default:
                EditablePanel locWid = owner;
                locWid.saveWidgets();
                break;

        }
    }
}

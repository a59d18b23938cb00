/*
 * Turns a click on any view into a request for the owning panel to leave edit mode.
 */
package app.library.page;

import android.view.View;

public final class BackClickListener implements View.OnClickListener
{

    public final EditablePanel owner;

    public BackClickListener(EditablePanel panel)
    {
        owner = panel;
    }

    @Override
    public final void onClick(View aview)
    {
        EditablePanel pan = owner;
        pan.exitEditMode();
    }
}

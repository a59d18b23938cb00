/*
 * Turns a click on any view into a call to the owning panel's widget callback, which performs its
 * action.
 */
package app.library.page;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener
{

    public final EditablePanel owner;

    public ActionClickListener(EditablePanel panel)
    {
        owner = panel;
    }

    @Override
    public final void onClick(View aview)
    {
        owner.widgetCallback.performAction();
    }
}

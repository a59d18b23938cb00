/*
 * Click listener that switches the owning panel into ring mode when its view is tapped.
 */
package app.library.page;

import android.view.View;

public final class PageClickListener implements View.OnClickListener
{

    public final EditablePanel owner;

    public PageClickListener(EditablePanel panel)
    {
        owner = panel;
    }

    @Override
    public final void onClick(View aview)
    {
        owner.enterRingMode();
    }
}

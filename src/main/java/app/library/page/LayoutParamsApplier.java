/*
 * Deferred step that applies a captured set of LinearLayout.LayoutParams to the owning panel's
 * drop area when it runs, for example after being posted to a view's queue.
 */
package app.library.page;

import android.widget.LinearLayout;

public final class LayoutParamsApplier implements Runnable{

    public final EditablePanel owner;

    public final LinearLayout.LayoutParams params;

    public LayoutParamsApplier(EditablePanel panel, LinearLayout.LayoutParams params)
    {
        owner = panel;
        this.params = params;
    }

    @Override
    public final void run()
    {
        EditablePanel locPanel = owner;
        locPanel.dropArea.setLayoutParams(params);
    }
}

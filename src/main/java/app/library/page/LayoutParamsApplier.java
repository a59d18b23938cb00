package app.library.page;

import android.widget.LinearLayout;

/**
 * Applies the captured params to dropArea when it runs, not when it is created.
 */
public final class LayoutParamsApplier implements Runnable{

    public final EditablePanel owner;

    public final LinearLayout.LayoutParams linhLay;

    public LayoutParamsApplier(EditablePanel panel, LinearLayout.LayoutParams param3LayoutParams)
    {
        owner = panel;
        linhLay = param3LayoutParams;
    }

    @Override
    public final void run()
    {
        EditablePanel locPanel = owner;
        LinearLayout.LayoutParams locLParams = linhLay;
        locPanel.dropArea.setLayoutParams(locLParams);
    }
}

package app.widget4;

import theme.picker.DialogAdapter;

/**
 * Keeps only the owning view and overrides nothing, so the callback's own defaults apply.
 */
public final class BaseDialogCallback implements DialogAdapter.Callback {
    public final BaseWidgetView owner;

    public BaseDialogCallback(BaseWidgetView view) {
        owner = view;
    }
}

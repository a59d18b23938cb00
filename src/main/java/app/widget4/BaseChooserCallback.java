package app.widget4;

import theme.picker.ChooserAdapter;

/**
 * Keeps only the owning view and overrides nothing, so the callback's own defaults apply.
 */
public final class BaseChooserCallback implements ChooserAdapter.Callback {
    public final BaseWidgetView owner;

    public BaseChooserCallback(BaseWidgetView view) {
        owner = view;
    }
}

package chooser;

import theme.picker.WidgetAdapter;

/** Callback of the chooser's grid: gives the grid's click listener the dialog it sits in. */
public class ChooserHost implements WidgetAdapter.WidgetCallback {
    public final AppChooserDialog dialog;

    public ChooserHost(AppChooserDialog dialog) {
        this.dialog = dialog;
    }
}

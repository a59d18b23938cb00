package callbacks;

import chooser.AppChooserDialog;
import entries.AppWidgetEntry;
import widgetpicker.WidgetPicker;

/** Remembers which picker and app a chooser dialog was opened for. */
public class ChooserSelection implements AppChooserDialog.SelectionListener {
    public final WidgetPicker.PickerListener listener;
    public final AppWidgetEntry entry;

    public ChooserSelection(WidgetPicker.PickerListener listener, AppWidgetEntry entry) {
        this.listener = listener;
        this.entry = entry;
    }
}

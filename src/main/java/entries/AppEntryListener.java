package entries;

import widgetpicker.WidgetPicker;

/** Callback of the widget picker's app list; reaches the picker the rows act on. */
public interface AppEntryListener extends WidgetPicker.PickerListener {
}

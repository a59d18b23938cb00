package widgetpicker;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import entries.AppWidgetEntry;

/** The widget picker panel as seen from its lists. */
public interface WidgetPicker {
    Context getContext();

    /** Shows the chosen provider of the app, ready to be added. */
    void addWidget(AppWidgetEntry entry, AppWidgetProviderInfo info);

    /** Opens the page of one of the launcher's own widgets (by its title). */
    void showPageForTitle(int title);

    interface PickerListener {
        WidgetPicker getPicker();
    }
}

package entries;

import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;

import app.model2.ThemeIcon;

/** An installed app with the widget providers it declares, in load order. */
public class AppWidgetEntry {
    public final ThemeIcon app;
    public final ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<>();

    public AppWidgetEntry(ThemeIcon app, AppWidgetProviderInfo first) {
        this.app = app;
        widgets.add(first);
    }
}

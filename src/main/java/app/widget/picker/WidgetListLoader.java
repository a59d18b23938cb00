/*
 * Builds the picker's list of widgets grouped by app on a worker thread, then signals the main
 * thread. A provider joins the entry for its package if one already exists. Otherwise the first
 * app with that package in the pager's app list starts a new entry, and a provider whose package
 * has no such app is dropped. Once grouping is done, a null first row is inserted and message 1 is
 * sent to the handler.
 */
package app.widget.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;

import home.CardPager;

import app.model2.ThemeIcon;
import entries.AppWidgetEntry;

import java.util.Iterator;
import java.util.List;

public final class WidgetListLoader implements Runnable {

    public final WidgetPickerView picker;
    /**
     * A raw list of AppWidgetProviderInfo that is read only through its iterator.
     */
    public final List widgets;
    public final CardPager pager;
    public final Handler handler;

    public WidgetListLoader(WidgetPickerView picker, List widgets, CardPager pager,
                            Handler handler) {
        this.picker = picker;
        this.widgets = widgets;
        this.pager = pager;
        this.handler = handler;
    }

    @Override
    public final void run() {
        boolean foundExisting;

        // Clearing first means a reload never keeps entries from an earlier run.
        picker.widgetItems.clear();
        Iterator<AppWidgetProviderInfo> iterator = widgets.iterator();

        // Group the widget providers by the app that owns them
        appLoop:
        while (iterator.hasNext()) {
            foundExisting = false;
            AppWidgetProviderInfo wi = iterator.next();

            // Scans the existing entries linearly; for example, providers A1, B1 and A2 give two
            // entries, with A holding two widgets.
            Iterator<AppWidgetEntry> iterator1 = picker.widgetItems.iterator();
            while (iterator1.hasNext()) {
                AppWidgetEntry info1 = iterator1.next();
                if (info1.app.pkg.equals(wi.provider.getPackageName())) {
                    info1.widgets.add(wi);
                    foundExisting = true;
                    break;
                }
            }

            if (!foundExisting) {
                Iterator<ThemeIcon> iterator2 = pager.getArrAllApp().iterator();
                do {
                    if (!iterator2.hasNext()) {
                        // No app matches this package, so the provider is skipped and the outer
                        // loop moves to the next one.
                        continue appLoop;
                    }
                    ThemeIcon info = iterator2.next();
                    if (info.pkg.equals(wi.provider.getPackageName())) {
                        picker.widgetItems.add(new AppWidgetEntry(info, wi));
                        break;
                    }
                } while (true);
            }
        }

        // A null entry takes the first row of the list
        // Index 0 always holds null after a load, so code that reads widgetItems must skip nulls,
        // as the search filter does.
        picker.widgetItems.add(0, null);
        // Sent last, once the list is complete, so that AdapterRefreshCallback refreshes from the
        // finished list.
        handler.sendEmptyMessage(1);
    }
}

/*
 * Handles a tap on an app row in the widget picker list. It finds the tapped entry through the
 * holder's adapter, then either adds that app's widget straight to the picker or opens an
 * AppChooserDialog. The dialog gets a ChooserSelection wrapping the listener and entry, which
 * WidgetClickListener later unpacks.
 */
package theme.picker;

import android.view.View;

import callbacks.ChooserSelection;
import chooser.AppChooserDialog;
import entries.AppEntryListener;
import entries.AppWidgetEntry;
import widgetpicker.WidgetPicker;

import java.util.Objects;

public final class AppClickListener implements View.OnClickListener {
    public final AppListAdapter.AppHolder holder;

    public AppClickListener(AppListAdapter.AppHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AppListAdapter adapter = holder.adapter();
        AppEntryListener clickCallback = adapter.clickCallback;
        // The layout position indexes shownApps directly, which matches because app rows occupy
        // positions below shownApps.size().
        AppWidgetEntry entry = adapter.shownApps.get(holder.getLayoutPosition());
        // The adapter's click callback must be a PickerListener or this cast throws;
        // requireNonNull then stops a null callback.
        WidgetPicker.PickerListener listener = (WidgetPicker.PickerListener) clickCallback;
        Objects.requireNonNull(listener);
        // A single widget is added directly; otherwise the user chooses one.
        if (entry.widgets.size() == 1) {
            listener.getPicker().addWidget(entry, entry.widgets.get(0));
        } else {
            new AppChooserDialog(listener.getPicker().getContext(), entry, new ChooserSelection(listener, entry)).show();
        }
    }
}

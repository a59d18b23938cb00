/*
 * Adds the widget whose preview was tapped in an AppChooserDialog to the widget picker. The dialog
 * is reached through the adapter's callback, which must be a ChooserHost. Its selection listener
 * must be the ChooserSelection that AppClickListener creates around a PickerListener and the app
 * entry.
 */
package theme.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import callbacks.ChooserSelection;
import chooser.AppChooserDialog;
import chooser.ChooserHost;
import entries.AppWidgetEntry;
import widgetpicker.WidgetPicker;

public final class WidgetClickListener implements View.OnClickListener {
    public final WidgetAdapter.WidgetHolder holder;

    public WidgetClickListener(WidgetAdapter.WidgetHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WidgetAdapter.WidgetCallback callback = holder.adapter().callback;
        int layoutPosition = holder.getLayoutPosition();
        // Closes the chooser and adds the widget shown at this position.
        AppChooserDialog dialog = ((ChooserHost) callback).dialog;
        // The dialog is dismissed first; its fields are still read afterwards to find the widget.
        dialog.cancel();
        AppChooserDialog.SelectionListener selectionListener = dialog.selectionListener;
        // The tapped position indexes the dialog entry's widget list, so the adapter's widgets
        // must be in the same order as that list.
        AppWidgetProviderInfo info = dialog.entry.widgets.get(layoutPosition);
        ChooserSelection selection = (ChooserSelection) selectionListener;
        // Both casts hold only for a ChooserSelection built as in AppClickListener; any other
        // selection listener throws here.
        WidgetPicker.PickerListener listener = (WidgetPicker.PickerListener) selection.listener;
        AppWidgetEntry entry = (AppWidgetEntry) selection.entry;
        listener.getPicker().addWidget(entry, info);
    }
}

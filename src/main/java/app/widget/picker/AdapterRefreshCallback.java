/*
 * Runs on the main thread when the widget list loader posts its message, and shows every loaded
 * row again.
 */
package app.widget.picker;

import android.os.Handler;
import android.os.Message;

import theme.picker.AppListAdapter;

public final class AdapterRefreshCallback implements Handler.Callback {

    public final WidgetPickerView picker;

    public AdapterRefreshCallback(WidgetPickerView picker) {
        this.picker = picker;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        AppListAdapter adapter = picker.adapter;
        // Clearing before adding keeps rows from being duplicated when the message arrives more
        // than once.
        adapter.shownApps.clear();
        adapter.shownApps.addAll(adapter.allApps);
        adapter.notifyDataSetChanged();
        return true;
    }
}

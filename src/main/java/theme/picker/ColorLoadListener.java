/*
 * When a message with what 1 arrives, replaces the adapter's items with the loaded list and
 * redraws the grid.
 */
package theme.picker;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import iconmodel.IconItem;
import palette.ColorItem;
import themes.ThemeItem;

/** Fills the colour grid with the list loaded from assets/icon.json (message 1). */
public final class ColorLoadListener implements Handler.Callback {
    public final ColorAdapter adapter;

    public ColorLoadListener(ColorAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler deal with any other message itself.
        if (msg.what != 1) return false;
        adapter.items.clear();
        for (Object o : (List<?>) msg.obj) {
            // An entry that is not a ColorItem must be an IconItem, which is wrapped through
            // ThemeItem; anything else fails the cast.
            adapter.items.add(o instanceof ColorItem ? (ColorItem) o : new ColorItem(new ThemeItem((IconItem) o)));
        }
        adapter.notifyDataSetChanged();
        return true;
    }
}

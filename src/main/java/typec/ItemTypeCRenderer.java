/*
 * Static entry points for the three calendar widget sizes. Each one passes the item and a
 * background list to the matching CalendarRenderer method.
 */
package typec;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.calendar.CalendarRenderer;
import app.config.ItemTypeC;
import app.calendar.data.BackgroundItem;

/** Draws the calendar widget in its three sizes; null backgrounds are loaded on demand. */
public final class ItemTypeCRenderer {
    /**
     * Holds only static methods and is not meant to be instantiated.
     */
    private ItemTypeCRenderer() {
    }

    /**
     * A null list triggers a fresh load on every render call. A caller drawing several sizes can
     * load once and pass the same list to each.
     */
    private static ArrayList<BackgroundItem> bg(Context context, ArrayList<BackgroundItem> backgrounds) {
        return backgrounds != null ? backgrounds : CalendarRenderer.loadBackgrounds(context);
    }

    public static Bitmap renderSmall(Context context, ArrayList<BackgroundItem> backgrounds, ItemTypeC item) {
        return CalendarRenderer.drawSmall(context, bg(context, backgrounds), item);
    }

    public static Bitmap renderMedium(Context context, ArrayList<BackgroundItem> backgrounds, ItemTypeC item) {
        return CalendarRenderer.drawMedium(context, bg(context, backgrounds), item);
    }

    public static Bitmap renderLarge(Context context, ArrayList<BackgroundItem> backgrounds, ItemTypeC item) {
        return CalendarRenderer.drawLarge(context, bg(context, backgrounds), item);
    }
}

package render;

import android.content.Context;
import android.graphics.Bitmap;

import app.colorclock.ColorClockRenderer;
import app.config.ItemTypeE;

/** Preview of a colour clock in one style, drawn from a copy so the item keeps its own style. */
public final class ItemERenderer {
    private ItemERenderer() {
    }

    public static Bitmap render(Context context, int size, int style, ItemTypeE item) {
        ItemTypeE copy = new ItemTypeE(item);
        copy.style = style;
        return ColorClockRenderer.draw(context, size, copy);
    }
}

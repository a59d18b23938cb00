package typee;

import android.content.Context;
import android.graphics.Bitmap;

import app.colorclock.ColorClockRenderer;
import app.config.ItemTypeE;

/** Draws the colour clock widget at size 4 or 8. */
public final class ItemTypeERenderer {
    private ItemTypeERenderer() {
    }

    public static Bitmap render(Context context, int size, ItemTypeE item) {
        return ColorClockRenderer.draw(context, size, item);
    }
}

package typeb;

import android.content.Context;
import android.graphics.Bitmap;

import app.battery.BatteryRenderer;
import app.config.ItemTypeB;

/** Draws the battery widget of the home panel. */
public final class ItemTypeBRenderer {
    private ItemTypeBRenderer() {
    }

    public static Bitmap render(Context context, ItemTypeB item) {
        return BatteryRenderer.draw(context, item);
    }
}

package drawing;

import android.content.Context;
import android.graphics.Bitmap;

import app.clock.AnalogClockRenderer;
import app.config.ItemTypeA;

/** Preview of an analog clock in one style. */
public final class ItemARenderer {
    private ItemARenderer() {
    }

    public static Bitmap render(Context context, int style, ItemTypeA item) {
        return AnalogClockRenderer.drawClock(context, style, item);
    }
}

package layout;

import android.graphics.Rect;

/**
 * Text placement: the baseline that centres measured text on a line.
 */
public final class TextLayout {
    public static float verticalCenter(Rect textBounds, int divisor, int centerY) {
        return centerY + textBounds.height() / (float) divisor;
    }
}

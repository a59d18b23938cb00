package font;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Sets an asset font (prefix + name, e.g. "fonts/" + file) on a paint; a missing font keeps the
 * current typeface.
 */
public final class FontLoader {
    public static void applyFont(StringBuilder prefix, String name, AssetManager assets, Paint paint) {
        try {
            paint.setTypeface(Typeface.createFromAsset(assets, prefix.append(name).toString()));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}

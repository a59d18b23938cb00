/*
 * Icon entry made either from a platform ShortcutInfo with its Drawable or from a title and an
 * icon resource id; the fields of the other form stay null or 0.
 */
package app.model;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

public class ShortcutIcon {
    public Drawable drawable;
    public int iconRes;
    public ShortcutInfo shortcutInfo;
    public int titleRes;

    public ShortcutIcon(ShortcutInfo info, Drawable drawable) {
        this.shortcutInfo = info;
        this.drawable = drawable;
    }

    public ShortcutIcon(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}

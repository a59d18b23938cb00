/*
 * Static pass-throughs to ContextCompat: two permission checks, and DrawableLoader.getDrawable,
 * which loads a drawable by resource id.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Compat access to drawables and permission checks (PERMISSION_GRANTED or PERMISSION_DENIED).
 */
public final class ResourceHelper {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Makes the same call as checkSelfPermission above, so both names return the same value.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class DrawableLoader {
        public static Drawable getDrawable(Context context, int res) {
            return ContextCompat.getDrawable(context, res);
        }
    }
}

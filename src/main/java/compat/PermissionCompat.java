/*
 * Forwards a permission check to ContextCompat.checkSelfPermission and returns its result
 * unchanged, with nothing else added.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** PackageManager.PERMISSION_GRANTED (0) when the permission is held. */
public final class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

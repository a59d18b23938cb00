/*
 * Static, stateless checks for the overlay, notification-listener, image-read and shared-storage
 * write permissions, and for whether this app is the default home screen. Each check picks the
 * permission or setting by Build.VERSION.SDK_INT, so older releases are asked through the
 * mechanism they have. Callers need only a Context, and the methods can be called in any order.
 */
package utils;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.welrovan.themefree.service.NotificationCountService;

/** Permission and default-launcher checks. */
public final class PermissionUtils {
    public static boolean hasOverlayPermission(Context context) {
        // Before API 23 the overlay right comes with installation, so the check short-circuits to
        // true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    // Access granted to the app's own listener, the one Android's notification-access screen lists.
    public static boolean hasNotificationAccess(Context context) {
        ComponentName listener = new ComponentName(context, NotificationCountService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) return context.getSystemService(NotificationManager.class).isNotificationListenerAccessGranted(listener);
        // Below API 27 the secure setting is read instead: the flattened names of enabled
        // listeners joined in one string, with null when none was ever enabled, which gives false.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return enabled != null && enabled.contains(listener.flattenToString());
    }

    public static boolean hasStoragePermission(Context context) {
        // From API 33 image reads need READ_MEDIA_IMAGES; below that READ_EXTERNAL_STORAGE covers
        // them.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Writing to shared storage needs WRITE_EXTERNAL_STORAGE only before scoped storage (API 29).
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // True when this app answers the HOME intent by default.
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With no default chosen, the resolve returns the system chooser, whose package differs
        // from this app's, so the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }
}

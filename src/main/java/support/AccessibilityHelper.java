/*
 * Static lookups for the status bar height and for whether this app's OverlayAccessibilityService
 * is switched on in the system accessibility settings.
 */
package support;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Status bar height and whether the double-tap accessibility service is enabled.
 */
public final class AccessibilityHelper {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the height then falls back
        // to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        String name = context.getPackageName() + "/" + OverlayAccessibilityService.class.getCanonicalName();
        String list = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (list == null) return false;
        // The setting is a colon-separated list of package/class names, and each one is compared
        // to this app's entry without regard to case.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(list);
        while (splitter.hasNext()) {
            if (splitter.next().equalsIgnoreCase(name)) return true;
        }
        return false;
    }
}

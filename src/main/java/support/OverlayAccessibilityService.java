package support;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Locks the screen for the double-tap setting. The home screen calls lockScreen on a double tap;
 * it acts only while the service is connected and the "double_click" setting is on.
 */
public class OverlayAccessibilityService extends AccessibilityService {

    public static final int DEFAULT_STATE = 0;
    public static OverlayAccessibilityService instance;

    public static boolean lockScreen(Context context) {
        OverlayAccessibilityService service = instance;
        if (service == null || !context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getBoolean("double_click", false)) {
            return false;
        }
        return service.performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}

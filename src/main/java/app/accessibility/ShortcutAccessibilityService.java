package app.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Runs the system shortcuts (lock screen, notifications, quick settings, recents, back, home) for
 * the launcher through performGlobalAction while the user has it enabled.
 */
public class ShortcutAccessibilityService extends AccessibilityService {
    public static ShortcutAccessibilityService instance;

    // globalAction is one of AccessibilityService.GLOBAL_ACTION_*; false when the service is off.
    public static boolean perform(int globalAction) {
        ShortcutAccessibilityService service = instance;
        return service != null && service.performGlobalAction(globalAction);
    }

    public static boolean lockScreen() {
        return perform(GLOBAL_ACTION_LOCK_SCREEN);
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

package support;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Both callbacks are empty, so every event and interruption is ignored.
 */
public class OverlayAccessibilityService extends AccessibilityService {

    public static final int DEFAULT_STATE = 0;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}

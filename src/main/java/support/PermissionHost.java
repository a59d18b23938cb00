package support;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * View that asks for permissions on behalf of a settings action: pendingId is the view id of the
 * action waiting for a grant and pendingAction its result listener.
 */
public class PermissionHost extends FrameLayout {
    public int pendingId;
    public Object pendingAction;

    public PermissionHost(Context context) {
        super(context);
    }

    public PermissionHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the app again from its launcher activity in a fresh task.
     */
    public static void restartLauncher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

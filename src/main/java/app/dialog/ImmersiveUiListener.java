package app.dialog;

import android.view.View;

/**
 * Puts the layout flags back whenever the system clears SYSTEM_UI_FLAG_FULLSCREEN (bit 4).
 */
public final class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

public ImmersiveUiListener(View decorView) {
        this.decorView = decorView;
    }

@Override // android.view.View.OnSystemUiVisibilityChangeListener
public final void onSystemUiVisibilityChange(int visibility) {
        View view = decorView;
        // restore the layout flags once the system bars come back
        if ((visibility & 4) == 0) {
        // 1536 is LAYOUT_HIDE_NAVIGATION (512) plus LAYOUT_FULLSCREEN (1024), the same value
        // ChoiceDialog sets first.
        view.setSystemUiVisibility(1536);
    }
    }
}

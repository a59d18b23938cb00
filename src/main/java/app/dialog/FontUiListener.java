package app.dialog;

import android.view.View;

/**
 * Keeps FontPickerDialog immersive by putting the flags back when fullscreen (bit 4) is cleared.
 */
public final class FontUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

    @Override
    public final void onSystemUiVisibilityChange(int n) {
        View view = this.decorView;
        // restore the immersive flags once the system bars come back
        if ((n & 4) == 0) {
            // 4352 is IMMERSIVE_STICKY (4096) plus LAYOUT_STABLE (256), matching
            // FontPickerDialog's constructor.
            view.setSystemUiVisibility(4352);
        }
    }

    public FontUiListener(View decorView) {
        this.decorView = decorView;
    }
}

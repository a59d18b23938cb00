/*
 * Color-selection callback that ignores every pick, so the picker dialog reacts only to its
 * buttons.
 */
package app.settings.display;

import com.flask.colorpicker.OnColorSelectedListener;

public final class NoOpColorListener implements OnColorSelectedListener {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    @Override
    public final void onColorSelected(int i) {
    }
}

/*
 * Reacts to the automatic-theme switch on the display settings page. It copies the new state into
 * the view's flag, refreshes the dimming of the theme options, and saves the state under the key
 * the view reads at startup. When the switch is turned on and the system mode differs from the
 * stored theme, it stores the system mode and closes the screen.
 */
package app.settings.display;

import android.content.Context;

import ui.widget.SwitchContainer;

import util.CircularRevealUtil;
import util.ViewUtils;

public final class NotchStatusListener implements SwitchContainer.StatusListener {
    public final DisplaySettingsView owner;

    public NotchStatusListener(DisplaySettingsView owner) {
        this.owner = owner;
    }


    @Override
    public final void onStatusChanged(final boolean enabled) {
        DisplaySettingsView settings = this.owner;
        settings.notchEnabled = enabled;
        settings.updateThemeAlpha();
        // apply() saves in the background. The in-memory flag set above is already updated for the
        // check below.
        settings.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("view_notch", enabled).apply();
        if (settings.notchEnabled) {
            // Follow the system theme when it differs from the stored one
            boolean systemLight = ViewUtils.isSystemLightMode();
            if (systemLight != CircularRevealUtil.isLightTheme(settings.getContext())) {
                CircularRevealUtil.setLightTheme(settings.getContext(), systemLight);
                settings.notifySettingChangedAndFinish();
            }
        }
    }
}

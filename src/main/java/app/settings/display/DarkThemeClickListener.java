/*
 * Handles taps on the dark theme option: it marks that option as chosen, stores the dark theme,
 * then closes the settings screen through the owning view.
 */
package app.settings.display;

import android.view.View;

import util.CircularRevealUtil;

public final class DarkThemeClickListener implements View.OnClickListener {
    public final DisplaySettingsView owner;

    public DarkThemeClickListener(DisplaySettingsView owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        DisplaySettingsView settings = this.owner;
        // While the automatic theme switch is on, taps are ignored and nothing is stored or
        // closed.
        if (!settings.notchEnabled) {
            settings.lightOption.setImChoose(false);
            settings.darkOption.setImChoose(true);
            CircularRevealUtil.setLightTheme(settings.getContext(), false);
            settings.notifySettingChangedAndFinish();
        }
    }
}

package app.home;

import com.welrovan.themefree.theme.ActivityTheme;

import app.dialog.PremiumPromptDialog;

/** Listener of the premium prompt: the store screen whose billing manager "go premium" reaches. */
public class ThemeSettingsHolder implements PremiumPromptDialog.Listener {
    public final ActivityTheme owner;

    public ThemeSettingsHolder(ActivityTheme owner) {
        this.owner = owner;
    }
}

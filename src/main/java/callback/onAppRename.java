package callback;

import app.desktop.AppIconView;
import app.dialog.StringCallback;
import home.CardPager;

/** Rename dialog result for a home widget: sets the new label, shows it and saves the panel. */
public final class onAppRename implements StringCallback {
    public final CardPager.WorkspaceAnimator menu;
    public final AppIconView icon;

    public onAppRename(CardPager.WorkspaceAnimator menu, AppIconView icon) {
        this.menu = menu;
        this.icon = icon;
    }

    @Override
    public void onResult(String name) {
        icon.getApps().label = name;
        icon.updateLabelText();
        if (menu.cardPager.statusPanel != null) menu.cardPager.statusPanel.saveWidgets();
        menu.cardPager.saveLayout();
    }
}

package home;

import app.desktop.AppIconView;
import app.dialog.ClickCallback;
import app.model2.ThemeIcon;

/** Confirm of "Remove app from home": takes the icon's app off the home pages. */
public final class onAppDelete implements ClickCallback {
    public final CardPager.WorkspaceAnimator menu;
    public final AppIconView icon;

    public onAppDelete(CardPager.WorkspaceAnimator menu, AppIconView icon) {
        this.menu = menu;
        this.icon = icon;
    }

    @Override
    public void onConfirm() {
        if (icon.getApps() instanceof ThemeIcon) menu.cardPager.removeApp((ThemeIcon) icon.getApps());
    }

    @Override
    public void onCancel() {
    }
}

package app.listeners;

import app.tabbar.TabBarView;
import app.theme.ui.ThemeTabView;

/** Switches the store page to the tapped tab. */
public class TabClickHandler implements TabBarView.TabListener {
    public final ThemeTabView view;

    public TabClickHandler(ThemeTabView view) {
        this.view = view;
    }

    @Override
    public void onTabClick(int title) {
        view.showTab(title);
    }
}

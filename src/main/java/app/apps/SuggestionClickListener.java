/*
 * Opens the app shown in one suggestion icon view when it is tapped, then closes the search view.
 * Both calls go through the panel's searchCallback, which this listener casts to
 * AppActionListener.
 */
package app.apps;

import android.view.View;

import app.desktop.FolderIconView;
import app.model2.ThemeIcon;
import home.CardPager.AppActionListener;

public final class SuggestionClickListener implements View.OnClickListener {
    public final SuggestionPanel panel;
    public final FolderIconView iconView;

    public SuggestionClickListener(SuggestionPanel suggestionPanel, FolderIconView folderIconView) {
        this.panel = suggestionPanel;
        this.iconView = folderIconView;
    }

    @Override
    public final void onClick(View view) {
        ((AppActionListener) this.panel.searchCallback).outer.openApp((ThemeIcon) this.iconView.getApps());
        ((AppActionListener) this.panel.searchCallback).outer.searchView.close();
    }
}

/*
 * Click handler for one app row in AppsPanel. When the row holds an app, it opens that app through
 * the panel's search callback and then dismisses the search view.
 */
package app.apps;

import android.view.View;

import app.model2.ThemeIcon;
import home.CardPager.AppActionListener;
import app.item.AppItemView;

import java.util.Objects;

public final class AppClickListener implements View.OnClickListener {
    public final AppsPanel owner;
    public final AppItemView item;

    public AppClickListener(AppsPanel appsPanel, AppItemView appItemView) {
        this.owner = appsPanel;
        this.item = appItemView;
    }

    @Override
    public final void onClick(View view) {
        AppsPanel appsPanel = this.owner;
        AppItemView rowView = this.item;
        Objects.requireNonNull(appsPanel);
        ThemeIcon apps = rowView.getApp();
        // A row with no app bound ignores the click.
        if (apps != null) {
            // The panel's search callback is cast to AppActionListener, whose outer object both
            // opens the app and owns the search view that is closed afterwards.
            AppActionListener callback = (AppActionListener) appsPanel.searchResult;
            callback.outer.openApp(apps);
            callback.outer.searchView.dismiss();
        }
    }
}

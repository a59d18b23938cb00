/*
 * Flips the apps panel between three rows and all rows when its show more/less label is clicked,
 * then refreshes the rows and the label.
 */
package app.apps;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final AppsPanel owner;

    public ToggleClickListener(AppsPanel appsPanel) {
        this.owner = appsPanel;
    }

    @Override
    public final void onClick(View view) {
        AppsPanel appsPanel = this.owner;
        appsPanel.expanded = !appsPanel.expanded;
        appsPanel.updateRows();
    }
}

/*
 * Cell variant that, for a ThemeIcon, skips the parent's badge and theme binding and draws a
 * generated bitmap 15% of the screen width wide, redrawing it each time a drag starts; other items
 * go through FolderIconView.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Bitmap;

import app.model2.ItemInfo;
import app.model2.ThemeIcon;
import util.ViewUtils;

public class SingleAppIconView extends FolderIconView {

    public SingleAppIconView(Context context) {
        super(context);
    }

    @Override
    public void onDragVisibility(boolean dragging) {
        if (dragging) {
            updateImage();
        }
    }

    public final void updateImage() {
        int iconSizePx = (15 * getResources().getDisplayMetrics().widthPixels) / 100;
        Bitmap appIcon = ViewUtils.createIconBitmap(getContext(), iconSizePx);
        icon.setImageBitmap(appIcon);
    }

    @Override
    public void setApps(ItemInfo apps) {
        if (apps instanceof ThemeIcon) {
            // Assigned directly, so no badge is shown for single apps in this cell.
            this.apps = apps;
            label.setText(apps.label);
            updateImage();
        } else {
            super.setApps(apps);
        }
    }
}

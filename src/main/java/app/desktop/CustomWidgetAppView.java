/*
 * Shows a WidgetContentView bound to the icon and item inside hintLayout. Card elevation is 0 for
 * flat items or styles 13 and 14, and otherwise 3% of screen width. onDragVisibility records
 * editMode and toggles the view's active state. onDetached refreshes the view only in edit mode,
 * and resetState shows the hint.
 */
package app.desktop;

import android.content.Context;

import app.model2.ItemInfo;
import app.widgetview.WidgetContentView;
import app.config.ItemTypeA;

public class CustomWidgetAppView extends AddHintAppView {

    public WidgetContentView widgetView;

    public CustomWidgetAppView(Context context) {
        super(context);
    }

    @Override
    public void onDragVisibility(boolean visible) {
        editMode = visible;
        widgetView.setActive(visible);
    }

    @Override
    public void onDetached() {
        if (editMode) {
            widgetView.refresh();
        }
    }

    @Override
    public void resetState() {
        showAddHint();
    }

    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);

        ItemTypeA inf = (ItemTypeA) s;
        widgetView = new WidgetContentView(getContext());
        widgetView.bind(icon, inf);
        hintLayout.addView(widgetView, -1, -1);

        // styles 13 and 14 are drawn without card shadow
        if (inf.flat || inf.style == 13 || inf.style == 14) {
            cardView.setCardElevation(0);
        } else {
            int w = getResources().getDisplayMetrics().widthPixels;
            // At w=1080 the elevation is 32 px.
            cardView.setCardElevation((3 * w) / 100);
        }

    }

}

/*
 * Stores the icon list chosen in the day-counter editor's icon grid as widgetData.icon, keeping
 * the passed reference, and redraws the preview.
 */
package app.widget4;

import java.util.ArrayList;

import theme.picker.ColorAdapter;

public final class IconSelectListener implements ColorAdapter.ColorCallback {
    public final DayCounterConfigView owner;

    public IconSelectListener(DayCounterConfigView view) {
        owner = view;
    }

    @Override
    public final void onColorsSelected(ArrayList selection) {
        owner.widgetData.icon = selection;
        owner.refreshPreview();
    }
}

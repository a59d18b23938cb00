/*
 * Stores the picked selection as the countdown widget's colour list, keeping the same list object,
 * and then refreshes the preview to show it.
 */
package app.widget4;

import java.util.ArrayList;

import theme.picker.ColorAdapter;

public final class CountdownIconSelectListener implements ColorAdapter.ColorCallback {
    public final CountdownConfigView owner;

    public CountdownIconSelectListener(CountdownConfigView owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorsSelected(ArrayList selection) {
        owner.widgetData.colorList = selection;
        owner.refreshPreview();
    }
}

/*
 * Stores a style picked from the style list on the countdown page's widgetData and redraws that
 * page's preview.
 */
package app.widget4;

import theme.picker.ClockStyleAdapter;

public final class CountdownStyleSelectListener implements ClockStyleAdapter.ClockStyleCallback {
    public final CountdownConfigView owner;

    public CountdownStyleSelectListener(CountdownConfigView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStyleSelected(int style) {
        owner.widgetData.style = style;
        owner.refreshPreview();
    }
}

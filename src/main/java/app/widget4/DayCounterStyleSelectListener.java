/*
 * Stores the picked position as the day counter's style, then refreshes the preview so the new
 * style is drawn.
 */
package app.widget4;

import theme.picker.ClockStyleAdapter;

public final class DayCounterStyleSelectListener implements ClockStyleAdapter.ClockStyleCallback {
    public final DayCounterConfigView owner;

    public DayCounterStyleSelectListener(DayCounterConfigView view) {
        owner = view;
    }

    @Override
    public final void onStyleSelected(int position) {
        owner.widgetData.style = position;
        owner.refreshPreview();
    }
}

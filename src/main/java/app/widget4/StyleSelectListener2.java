package app.widget4;

import theme.picker.ClockStyleAdapter;

public final class StyleSelectListener2 implements ClockStyleAdapter.ClockStyleCallback {
    public final DayCounterConfigView owner;

    public StyleSelectListener2(DayCounterConfigView view) {
        owner = view;
    }

    @Override
    public final void onStyleSelected(int position) {
        owner.widgetData.style = position;
        owner.refreshPreview();
    }
}

package app.widget4;

import theme.picker.ClockStyleAdapter;

public final class ValueSelectListener implements ClockStyleAdapter.ClockStyleCallback {
    public final CountdownConfigView owner;

    public ValueSelectListener(CountdownConfigView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStyleSelected(int gravity) {
        // The value passed in is stored as the countdown style.
        owner.widgetData.style = gravity;
        owner.refreshPreview();
    }
}

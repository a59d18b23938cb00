/*
 * Stores a style picked in the clock style list on the analog page's config, then redraws the
 * preview so it reads the new style.
 */
package app.widget4;

import theme.picker.ClockStyleAdapter;

public final class AnalogStyleSelectListener implements ClockStyleAdapter.ClockStyleCallback {
    public final AnalogClockPage owner;

    public AnalogStyleSelectListener(AnalogClockPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onStyleSelected(int style) {
        owner.clockConfig.style = style;
        owner.updatePreview();
    }
}

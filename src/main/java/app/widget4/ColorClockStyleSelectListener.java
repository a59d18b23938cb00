/*
 * Stores a style picked in the clock style list on the colour clock's config, then refreshes the
 * preview so it shows that style.
 */
package app.widget4;

import theme.picker.ClockStyleAdapter;

public final class ColorClockStyleSelectListener implements ClockStyleAdapter.ClockStyleCallback {
    public final ColorClockPage owner;

    public ColorClockStyleSelectListener(ColorClockPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onStyleSelected(int style) {
        owner.colorClockConfig.style = style;
        owner.refreshPreview();
    }
}

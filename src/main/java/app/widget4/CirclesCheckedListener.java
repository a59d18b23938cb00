package app.widget4;

import android.widget.CompoundButton;

public final class CirclesCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AnalogClockPage owner;

    public CirclesCheckedListener(AnalogClockPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The box is set before clockConfig exists only while the page is being built.
        if (owner.clockConfig == null) return;
        owner.clockConfig.showCircles = checked;
        owner.updatePreview();
    }
}

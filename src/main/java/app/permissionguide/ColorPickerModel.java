package app.permissionguide;

import ui.widget.SeekBarView;

/** State of a colour row: the colour, its own alpha, the listener told of changes and the slider. */
public class ColorPickerModel {
    public int color;
    public int alpha = 255;
    public ColorListener listener;
    public SeekBarView colorView;

    public ColorPickerModel(int color, ColorListener listener, SeekBarView colorView) {
        this.color = color;
        this.listener = listener;
        this.colorView = colorView;
    }

    /** Receives the picked colour; implementations also take ColorPanel.ColorPickListener. */
    public interface ColorListener {
    }
}

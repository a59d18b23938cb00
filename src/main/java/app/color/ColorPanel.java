package app.color;

/** Colour choice of a colour panel. */
public interface ColorPanel {
    interface ColorPickListener {
        void onColorChanged(int argb);
    }
}

package app.model;

/**
 * A swatch: one colour, or a gradient from startColor to endColor (equal for a plain colour).
 */
public class ColorValue {
    public final int color;
    public final int startColor;
    public final int endColor;

    public ColorValue(int color, int startColor, int endColor) {
        this.color = color;
        this.startColor = startColor;
        this.endColor = endColor;
    }
}

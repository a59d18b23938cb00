package themedata;

/**
 * A style given by a colour (a, hex string) and an image file in the theme folder (b), as stored
 * in theme.json (e.g. categoryBackground).
 */
public class ColorImageStyle {
    public Object a;
    public Object b;

    /** kind is the record's type tag; it is not stored. */
    public ColorImageStyle(Object a, int kind) {
        this.a = a;
    }
}

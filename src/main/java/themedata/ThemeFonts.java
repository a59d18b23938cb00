package themedata;

/**
 * A theme's font files, a = bold, b = light or regular, c = medium; stored in theme.json under
 * "fonts".
 */
public class ThemeFonts {
    public Object a;
    public Object b;
    public Object c;

    /** kind is the record's type tag; it is not stored. */
    public ThemeFonts(int kind) {
    }
}

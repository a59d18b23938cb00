package androidx.fragment.app;

/**
 * App record (R8 merged into a library package): a theme's font files, a = bold, b = light or
 * regular, c = medium; stored in theme.json under "fonts".
 */
public class g0_2 {
    public Object a;
    public Object b;
    public Object c;

    /** kind is the merged record's type tag; it is not stored. */
    public g0_2(int kind) {
    }
}

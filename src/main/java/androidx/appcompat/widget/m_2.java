package androidx.appcompat.widget;

/**
 * A style given by a colour (a, hex string) and an image file in the theme folder (b), as stored
 * in theme.json (e.g. categoryBackground).
 */
public class m_2 {
    public Object a;
    public Object b;

    /** kind is the record's type tag; it is not stored. */
    public m_2(Object a, int kind) {
        this.a = a;
    }
}

package app.config;

/** Settings of the analog clock (custom) widget. */
public class ItemTypeA extends StyledWidgetItem {
    /** A flat clock has no card shadow. */
    public boolean flat;

    public ItemTypeA(int spanX, int spanY, String label) {
        super(spanX, spanY, label);
    }

    public ItemTypeA(ItemTypeA o) {
        super(o);
        flat = o.flat;
    }
}

package app.config;

/** Settings of the calendar widget. */
public class ItemTypeC extends StyledWidgetItem {
    public ItemTypeC(int spanX, int spanY, String label) {
        super(spanX, spanY, label);
    }

    public ItemTypeC(ItemTypeC o) {
        super(o);
    }
}

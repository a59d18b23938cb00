package app.config;

/** Settings of the colour clock widget. */
public class ItemTypeE extends StyledWidgetItem {
    public ItemTypeE(int spanX, int spanY, String label) {
        super(spanX, spanY, label);
    }

    public ItemTypeE(ItemTypeE o) {
        super(o);
    }
}

package app.config;

/** Settings of the battery widget. */
public class ItemTypeB extends StyledWidgetItem {
    public ItemTypeB(int spanX, int spanY, String label) {
        super(spanX, spanY, label);
    }

    public ItemTypeB(ItemTypeB o) {
        super(o);
    }
}

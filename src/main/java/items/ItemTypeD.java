package items;

import app.model2.WidgetItem;

/** Settings of the clock widget: style 0 animated, 1 corner tiles, other chain tiles. */
public class ItemTypeD extends WidgetItem {
    public int style;

    public ItemTypeD(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);
    }
}

package items;

import java.util.ArrayList;

import app.model2.WidgetItem;

/** Photo widget: the photo files shown as a slideshow (photoIndex is the one shown). */
public class ItemTypeI extends WidgetItem {
    public ArrayList<String> photos = new ArrayList<>();
    public int photoIndex = -1;

    public ItemTypeI(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);
    }
}

package items;

import java.util.ArrayList;

import app.model.PhotoEntry;
import app.model2.WidgetItem;

/** Contact widget: the picked contacts, one per slot (null = empty slot). */
public class ItemTypeF extends WidgetItem {
    public ArrayList<PhotoEntry> contacts = new ArrayList<>();

    public ItemTypeF(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);
    }
}

/*
 * Folder entry holding a list of ThemeIcon items. Each method finds the first icon with a matching
 * package and class name, then changes its label or icon or removes it.
 */
package app.model2;

import java.util.ArrayList;

public class FolderItem extends ItemInfo{
    public final ArrayList<ThemeIcon> items = new ArrayList<>();
    public FolderItem(String label){
        super(1, label);
    }
    public FolderItem(ThemeIcon item, String label) {
        super(1, label);
        items.add(item);
    }

    public void updateLabel(String pkg, String className, String label) {
        for (ThemeIcon icon : items) {
            if (icon.pkg.equals(pkg) && icon.className.equals(className)) {
                icon.changedLabel = label;
                break;
            }
        }
    }

    /**
     * Stores the label argument as pathIcon and returns false when no icon matches.
     */
    public boolean updateIcon(int type, String pkg, String className, String label) {
        for (ThemeIcon icon : items) {
            if (icon.pkg.equals(pkg) && icon.className.equals(className)) {
                icon.pathIcon = label;
                icon.iconType = type;
                return true;
            }
        }
        return false;
    }

    public boolean removeItem(String pkg, String className) {
        for (ThemeIcon icon : items) {
            if (icon.pkg.equals(pkg) && icon.className.equals(className)) {
                // Removal inside the for-each works here since the method returns at once, before
                // the iterator moves on.
                items.remove(icon);
                return true;
            }
        }
        return false;
    }
}

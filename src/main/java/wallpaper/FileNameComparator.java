package wallpaper;

import app.model3.ImageUrls;

import java.util.Comparator;

/**
 * Orders wallpapers by the last path segment of their URL, descending.
 */
public final class FileNameComparator implements Comparator {

    public static final FileNameComparator INSTANCE = new FileNameComparator();

    /**
     * Compares the ids after the last "/" with the arguments swapped, so the order is descending;
     * a null row sorts first.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        int result = 0;
        ImageUrls row1 = (ImageUrls) o1;
        ImageUrls row2 = (ImageUrls) o2;
        if (row1 == null || row2 == null) {
            // The null "add" entry stays first.
            result = row1 == row2 ? 0 : row1 == null ? -1 : 1;
        } else {
            // Content URI ids are numbers: a longer id is the larger one, so ".../10" comes before
            // ".../9" (newest first); equal lengths compare as text.
            String id2 = row2.largeUrl.substring(row2.largeUrl.lastIndexOf("/") + 1);
            String id1 = row1.largeUrl.substring(row1.largeUrl.lastIndexOf("/") + 1);
            result = id2.length() != id1.length() ? Integer.compare(id2.length(), id1.length()) : id2.compareTo(id1);
        }
        return result;
    }
}

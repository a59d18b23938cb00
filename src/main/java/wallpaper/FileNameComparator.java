package wallpaper;

import app.model3.ImageUrls;

import java.util.Comparator;

/**
 * Orders wallpapers by the last path segment of their URL, descending.
 */
public final class FileNameComparator implements Comparator {

    public static final FileNameComparator INSTANCE = new FileNameComparator();

    /**
     * Compares from the last "/" onward with the arguments swapped, so the order is descending; a
     * null row compares equal to anything.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        int i = WallpaperListFragment.DEFAULT_INDEX;
        int result = 0;
        ImageUrls row1 = (ImageUrls) o1;
        ImageUrls row2 = (ImageUrls) o2;
        if (row1 != null && row2 != null) {
            // For content URIs ".../9" and ".../10", "/9" sorts before "/10", because the
            // comparison is by string, not by number.
            result = row2.largeUrl.substring(row2.largeUrl.lastIndexOf("/")).compareTo(row1.largeUrl.substring(row1.largeUrl.lastIndexOf("/")));
        }
        return result;
    }
}

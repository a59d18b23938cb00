/*
 * Orders apps by label, ignoring case, by lowercasing both labels before comparing them. One
 * shared instance is used for sorting.
 */
package app.apps;

import app.model2.ThemeIcon;

import java.util.Comparator;

public final class AppNameComparator implements Comparator {
    public static final AppNameComparator INSTANCE = new AppNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((ThemeIcon) obj).label.toLowerCase().compareTo(((ThemeIcon) obj2).label.toLowerCase());
    }
}

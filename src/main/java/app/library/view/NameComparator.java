package app.library.view;

import app.model2.ThemeIcon;

import java.util.Comparator;

public final class NameComparator implements Comparator {

    public static final NameComparator INSTANCE = new NameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Case-sensitive ordering by label; a null label throws NullPointerException.
        return ((ThemeIcon) obj).label.compareTo(((ThemeIcon) obj2).label);
    }
}

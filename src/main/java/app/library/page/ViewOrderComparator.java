/*
 * Orders icon views by the area their apps report, largest first, and breaks ties by ascending
 * location. Areas 4 and 1 put the first view ahead; equal areas with locations 2 and 5 put
 * location 2 first.
 */
package app.library.page;


import app.desktop.AppIconView;

import java.util.Comparator;

public final class ViewOrderComparator implements Comparator {

    public static final ViewOrderComparator INSTANCE = new ViewOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        AppIconView iconView = (AppIconView) obj;
        AppIconView iconView2 = (AppIconView) obj2;
        return iconView2.getApps().area() == iconView.getApps().area() ? iconView.getLoc() - iconView2.getLoc() : iconView2.getApps().area() - iconView.getApps().area();
    }
}

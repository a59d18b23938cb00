package app.model;

import app.model2.WidgetItem;

/** The animated (weather) icon widget on the widget panel. */
public class AnimatedIconData extends WidgetItem {
    public AnimatedIconData(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);
    }
}

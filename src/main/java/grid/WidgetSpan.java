package grid;

import app.model2.WidgetItem;

/** A hosted Android app widget on the widget panel: its AppWidget id, provider and look. */
public class WidgetSpan extends WidgetItem {
    public int appWidgetId = -1;
    public String provider;
    public boolean hasBackground;
    public int backgroundColor = 0xf0ffffff;

    public WidgetSpan(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);
    }
}

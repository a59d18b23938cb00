package widgethost;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Host view of an Android app widget on the widget panel. In edit mode (ring) the widget's own
 * views get no touches, so the card can be dragged or deleted.
 */
public class AppWidgetHostView2 extends AppWidgetHostView {
    public boolean ring;
    public WidgetHostListener listener;

    public AppWidgetHostView2(Context context) {
        super(context);
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ring || super.onInterceptTouchEvent(ev);
    }

    public interface WidgetHostListener {
    }
}

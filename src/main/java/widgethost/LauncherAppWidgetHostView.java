package widgethost;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Host view of an Android app widget on the widget panel. In edit mode (ring) the widget's own
 * views get no touches, so the card can be dragged or deleted.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    public boolean ring;
    public WidgetHostListener listener;

    public LauncherAppWidgetHostView(Context context) {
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

    private static Host host;

    /** The launcher's one widget host; it makes its views as LauncherAppWidgetHostView and listens from the first use. */
    public static synchronized AppWidgetHost host(Context context) {
        if (host == null) {
            host = new Host(context.getApplicationContext());
            host.startListening();
        }
        return host;
    }

    static final class Host extends AppWidgetHost {
        Host(Context context) {
            super(context, 1024);
        }

        @Override
        protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
            return new LauncherAppWidgetHostView(context);
        }
    }
}

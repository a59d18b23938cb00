package app.desktop;

import widgethost.AppWidgetHostView2;

/**
 * Ties an AppWidgetHostView2 listener to the AppWidgetAppView that created it.
 */
public final class WidgetHostCallback implements AppWidgetHostView2.WidgetHostListener {

    public final AppWidgetAppView owner;

    public WidgetHostCallback(AppWidgetAppView owner) {
        this.owner = owner;
    }

}

package app.desktop;

import widgethost.LauncherAppWidgetHostView;

/**
 * Ties an LauncherAppWidgetHostView listener to the AppWidgetAppView that created it.
 */
public final class WidgetHostCallback implements LauncherAppWidgetHostView.WidgetHostListener {

    public final AppWidgetAppView owner;

    public WidgetHostCallback(AppWidgetAppView owner) {
        this.owner = owner;
    }

}

package apps;

import app.desktop.AppIconView;

/** Holds the widget-panel item whose colour the picker edits. */
public class AppsHolder {
    public AppIconView apps;

    public AppsHolder(AppIconView apps) {
        this.apps = apps;
    }
}

/*
 * Runs when the swipe controller finishes dismissing the panel. It removes the picker from the
 * host's container if it is still there, then gives the host back the saved status view.
 */
package app.widget.picker;

import ui.widget.SwipeController;

public final class PanelCloseCallback implements SwipeController.DismissCallback {

    public final WidgetPickerView picker;

    public PanelCloseCallback(WidgetPickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void onDismissed() {
        WidgetPickerView host = picker;
        if (host.pageHost.getRlAll().indexOfChild(host) != -1) {
            host.pageHost.getRlAll().removeView(host);
        }
        host.pageHost.setStatusView(host.statusView);
    }
}

package app.apps;

import android.view.View;

/**
 * Toggles the expanded layout. When the expand button
 * is clicked, this listener will expand or
 * collapse the layout.
 */
public final class ExpandToggleListener implements View.OnClickListener {
    /**
     * The suggestion panel
     */
    public final SuggestionPanel panel;

    /**
     * Constructor
     *
     * @param panel The suggestion panel
     */
    public ExpandToggleListener(SuggestionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        SuggestionPanel panel = this.panel;
        // Centre the pivot so the arrow spins in place.
        v.setPivotX(v.getWidth() / 2);
        v.setPivotY(v.getHeight() / 2);

        panel.expanded = !panel.expanded;
        // This may reset expanded to false when there are four or fewer apps, so the rotation
        // below reads the value after it.
        panel.refreshExpandButton();

        v.animate().rotation(panel.expanded ? 90 : 0).setDuration(300).start();
    }
}

/*
 * Handles the tap that finishes editing. It ends the panel's edit mode, then reaches the pager
 * through the panel's dragResultHolder to refresh the pages, show the indicator again and reset
 * the scroller state. Finally it fades the overlay out over 268 ms and then runs FollowUpRunnable.
 */
package app.library.page;

import android.view.View;

import home.CardPager;
import app.launcher.tasks.FollowUpRunnable;

public final class SearchClickListener implements View.OnClickListener
{

    public final EditablePanel owner;

    public SearchClickListener(EditablePanel panel)
    {
        owner = panel;
    }

    @Override
    public final void onClick(View aview)
    {
        EditablePanel locPanel = owner;
        // Edit mode ends before the pages are refreshed.
        locPanel.exitEditMode();
        // dragResultHolder must be a CardPager.PanelCallback, or this cast throws
        // ClassCastException.
        CardPager.PanelCallback locPager = (CardPager.PanelCallback) locPanel.dragResultHolder;
        locPager.pager.refreshPages();
        // The indicator comes back after edit mode ends.
        if (locPager.pager.indicator.getVisibility() == View.GONE)
        {
            locPager.pager.indicator.setVisibility(View.VISIBLE);
        }
        locPager.pager.scroller.setState(0);
        locPager.pager.overlay.animate().alpha(0.0F).setDuration(268L).withEndAction(new FollowUpRunnable(locPager)).start();
    }
}

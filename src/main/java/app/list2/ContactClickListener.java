/*
 * Handles a tap on a contact slot: it records the slot in the ContactsWidget and slides up the
 * home pager's contact picker panel. The panel is created once and kept on the pager. It is added
 * to the root layout only if absent, and it is pointed at the current pager and widget before it
 * animates in.
 */
package app.list2;

import android.view.View;
import android.view.ViewGroup;

import app.activity.AnimUtils;
import home.CardPager;
import panel.PanelView;
import widgetedit.ContactItemCallback;
import widgetedit.ContactsWidget;

import java.util.Objects;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactAdapter.ContactViewHolder holder;

    public ContactClickListener(ContactAdapter.ContactViewHolder contactViewHolder) {
        this.holder = contactViewHolder;
    }

    @Override
    public final void onClick(View v) {
        ContactAdapter.ContactViewHolder contactViewHolder = this.holder;
        ContactAdapter.ContactAdapterCallback callback = contactViewHolder.getContactAdapter().callback;
        int layoutPosition = contactViewHolder.getLayoutPosition();
        // The adapter's callback must be a ContactItemCallback, and its widget supplies the home
        // pager.
        ContactsWidget widget = ((ContactItemCallback) callback).widget;
        // Records the tapped slot; ContactPickClickListener later replaces the item at this index.
        widget.selectedPosition = layoutPosition;
        CardPager pager = widget.home;
        // Open the contact picker panel for the tapped slot
        if (pager.contactPanel == null) {
            pager.contactPanel = new PanelView(pager.getContext());
        }
        PanelView panel = pager.contactPanel;
        Objects.requireNonNull(panel);
        if (pager.getRlAll().indexOfChild(panel) == -1) {
            pager.getRlAll().addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        panel.home = pager;
        panel.widget = widget;
        // Each open clears the search and starts the content one full pager height down. It then
        // rises to 0 over 350 ms with an overshoot of 1.3.
        panel.searchText.setText("");
        panel.content.setTranslationY(pager.getHeight());
        AnimUtils.overshoot(1.3F, panel.content.animate().translationY(0.0F).setDuration(350L));
    }
}

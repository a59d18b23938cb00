/*
 * Handles a tap in the contact picker. It writes the chosen PhotoEntry into the ContactAdapter
 * slot stored in widget.selectedPosition, refreshes only that row and hides the panel.
 */
package app.list2;

import android.view.View;

import app.model.PhotoEntry;
import panel.ContactSelectCallback;
import panel.PanelView;
import widgetedit.ContactsWidget;

public final class ContactPickClickListener implements View.OnClickListener {
    public final ContactListAdapter.ContactListViewHolder holder;

    public ContactPickClickListener(ContactListAdapter.ContactListViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        ContactListAdapter.ContactListViewHolder viewHolder = this.holder;
        ContactListAdapter listAdapter = viewHolder.getContactListAdapter();
        ContactListAdapter.ContactListAdapterCallback callback = listAdapter.callback;
        // The layout position indexes contacts, the displayed list, not allContacts.
        PhotoEntry photoEntry = listAdapter.contacts.get(viewHolder.getLayoutPosition());
        PanelView panel = ((ContactSelectCallback) callback).panel;
        ContactsWidget widget = panel.widget;
        ContactAdapter contactAdapter = widget.adapter;
        int position = widget.selectedPosition;
        // Replace the selected slot with the picked entry
        contactAdapter.items.remove(position);
        contactAdapter.items.add(position, photoEntry);
        contactAdapter.notifyItemChanged(position);
        panel.hide();
    }
}

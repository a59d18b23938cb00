package app.list2;

import java.util.ArrayList;

import app.util.ContactsLoader;

public final class ContactLoadCallback implements ContactsLoader.Callback {
    public final ContactListAdapter adapter;

    public ContactLoadCallback(ContactListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public final void onContactsLoaded(ArrayList contacts) {
        ContactListAdapter listAdapter = this.adapter;
        // Both lists receive the loaded entries; contacts is the list the adapter displays and
        // counts.
        listAdapter.allContacts.addAll(contacts);
        listAdapter.contacts.addAll(contacts);
        listAdapter.notifyDataSetChanged();
    }
}

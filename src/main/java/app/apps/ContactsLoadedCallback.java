/*
 * Receives loaded contacts, appends them to the panel's list, and reruns the panel's stored query
 * so matches appear once loading finishes.
 */
package app.apps;

import java.util.ArrayList;

import app.util.ContactsLoader;

public final class ContactsLoadedCallback implements ContactsLoader.Callback {
    public final ContactsPanel panel;

    public ContactsLoadedCallback(ContactsPanel contactsPanel) {
        this.panel = contactsPanel;
    }

    @Override
    public final void onContactsLoaded(ArrayList arrayList) {
        ContactsPanel contactsPanel = this.panel;
        contactsPanel.contacts.addAll(arrayList);
        contactsPanel.filter(contactsPanel.query);
    }
}

/*
 * When the grant button is clicked, asks Dexter to request READ_CONTACTS for the panel's context.
 * ContactPermissionListener then rechecks the panel once the user answers.
 */
package app.apps;

import android.view.View;

import com.karumi.dexter.Dexter;

public final class RequestContactsClickListener implements View.OnClickListener {
    public final ContactsPanel panel;

    public RequestContactsClickListener(ContactsPanel contactsPanel) {
        this.panel = contactsPanel;
    }

    @Override
    public final void onClick(View view) {
        ContactsPanel contactsPanel = this.panel;
        Dexter.withContext(contactsPanel.getContext()).withPermission("android.permission.READ_CONTACTS").withListener(new ContactPermissionListener(contactsPanel)).check();
    }
}

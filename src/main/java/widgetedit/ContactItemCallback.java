package widgetedit;

import app.list2.ContactAdapter;

/** Lets a tapped contact slot reach its widget editor. */
public class ContactItemCallback implements ContactAdapter.ContactAdapterCallback {
    public final ContactsWidget widget;

    public ContactItemCallback(ContactsWidget widget) {
        this.widget = widget;
    }
}

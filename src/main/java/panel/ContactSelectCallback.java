package panel;

import app.list2.ContactListAdapter;

/** Lets a tapped contact reach the picker sheet. */
public class ContactSelectCallback implements ContactListAdapter.ContactListAdapterCallback {
    public final PanelView panel;

    public ContactSelectCallback(PanelView panel) {
        this.panel = panel;
    }
}

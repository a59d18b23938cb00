package app.search;

import app.apps.ContactsPanel;
import app.model.PhotoEntry;

/** Listener of a phone-result popup shown over the search panel, and of its contact rows. */
public class GridPage implements PhoneResultPanel.PhoneResultListener, ContactsPanel.ContactResultListener {
    public final SearchPanel searchPanel;

    public GridPage(SearchPanel searchPanel) {
        this.searchPanel = searchPanel;
    }

    @Override
    public void onContactClick(PhotoEntry entry) {
        searchPanel.showContact(entry);
    }
}

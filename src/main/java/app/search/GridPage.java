package app.search;

/** Listener of a phone-result popup shown over the search panel, and of its contact rows. */
public class GridPage implements PhoneResultPanel.PhoneResultListener, app.apps.ContactsPanel.ContactResultListener {
    public final SearchPanel searchPanel;

    public GridPage(SearchPanel searchPanel) {
        this.searchPanel = searchPanel;
    }

    @Override
    public void onContactClick(app.model.PhotoEntry entry) {
        searchPanel.showContact(entry);
    }
}

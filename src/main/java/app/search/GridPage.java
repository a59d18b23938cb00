package app.search;

/** Listener of a phone-result popup shown over the search panel; it knows that panel. */
public class GridPage implements PhoneResultPanel.PhoneResultListener {
    public final SearchPanel searchPanel;

    public GridPage(SearchPanel searchPanel) {
        this.searchPanel = searchPanel;
    }
}

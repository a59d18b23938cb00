package panel;

import app.list2.CityAdapter;

/** Lets a tapped contact reach the picker sheet. */
public class ContactSelectCallback implements CityAdapter.CityAdapterCallback {
    public final PanelView panel;

    public ContactSelectCallback(PanelView panel) {
        this.panel = panel;
    }
}

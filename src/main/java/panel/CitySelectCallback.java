package panel;

import app.list2.CityListAdapter;

/** Lets a tapped city reach the city sheet. */
public class CitySelectCallback implements CityListAdapter.CityListAdapterCallback {
    public final CityPanelView panel;

    public CitySelectCallback(CityPanelView panel) {
        this.panel = panel;
    }
}

/*
 * Handles a tap on a city row. It takes the City at the row's layout position from the adapter's
 * items, passes it to the panel's target via setCity, then hides the panel.
 */
package app.list2;

import android.view.View;

import location.City;
import panel.CityPanelView;
import panel.CitySelectCallback;

public final class CityPickClickListener implements View.OnClickListener {
    public final CityListAdapter.CityListViewHolder holder;

    public CityPickClickListener(CityListAdapter.CityListViewHolder cityListViewHolder) {
        this.holder = cityListViewHolder;
    }

    @Override
    public final void onClick(View v) {
        CityListAdapter.CityListViewHolder cityListViewHolder = this.holder;
        CityListAdapter cityListAdapter = cityListViewHolder.getCityListAdapter();
        CityListAdapter.CityListAdapterCallback cityListAdapterCallback = cityListAdapter.callback;
        City city = cityListAdapter.items.get(cityListViewHolder.getLayoutPosition());
        // Throws ClassCastException if the adapter's callback is not a CitySelectCallback.
        CityPanelView panel = ((CitySelectCallback) cityListAdapterCallback).panel;
        panel.target.setCity(city);
        panel.hide();
    }
}

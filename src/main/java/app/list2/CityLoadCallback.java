package app.list2;

import java.util.ArrayList;

import app.util.ContactsLoader;

public final class CityLoadCallback implements ContactsLoader.Callback {
    public final CityAdapter adapter;

    public CityLoadCallback(CityAdapter cityAdapter) {
        this.adapter = cityAdapter;
    }

    @Override
    public final void onContactsLoaded(ArrayList arrayList) {
        CityAdapter cityAdapter = this.adapter;
        // Both lists receive the loaded entries; cities is the list the adapter displays and
        // counts.
        cityAdapter.allCities.addAll(arrayList);
        cityAdapter.cities.addAll(arrayList);
        cityAdapter.notifyDataSetChanged();
    }
}

/*
 * Adapts the items list of City objects to a RecyclerView, giving each row a CityItemView labelled
 * "name, country". Each holder attaches a CityPickClickListener, which reaches back to this
 * adapter through getCityListAdapter to read items and callback.
 */
package app.list2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import location.City;

public class CityListAdapter extends RecyclerView.Adapter {
    /**
     * Must be a CitySelectCallback, because CityPickClickListener casts it to that type when a row
     * is tapped.
     */
    public final CityListAdapterCallback callback;
    public final ArrayList<City> items = new ArrayList<>();
    public final ArrayList<City> unusedItems = new ArrayList<>();

    public class CityListViewHolder extends RecyclerView.ViewHolder {
        public CityItemView cityView;

        public CityListViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder always passes a CityItemView.
            this.cityView = (CityItemView) view;
            this.cityView.setOnClickListener(new CityPickClickListener(this));
        }

        public CityListAdapter getCityListAdapter() {
            return CityListAdapter.this;
        }
    }

    public interface CityListAdapterCallback {
    }

    public CityListAdapter(CityListAdapterCallback cityListAdapterCallback) {
        this.callback = cityListAdapterCallback;
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of items, so any change to that list needs a matching
        // notify call.
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CityListViewHolder(new CityItemView(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CityListViewHolder cityListViewHolder = (CityListViewHolder) viewHolder;
        City city = this.items.get(i);
        cityListViewHolder.cityView.setTextCity(city.name + ", " + city.country);
    }
}

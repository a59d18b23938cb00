package app.list2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.model.PhotoEntry;
import app.util.ContactsLoader;

/**
 * Lists entries loaded by ContactsLoader. Tapping a row puts that entry into the contact slot
 * selected in ContactsWidget.
 */
public class CityAdapter extends RecyclerView.Adapter {
    public final CityAdapterCallback callback;
    public final ArrayList<PhotoEntry> allCities = new ArrayList<>();
    public final ArrayList<PhotoEntry> cities = new ArrayList<>();

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public CityItemView cityView;

        public CityViewHolder(View view) {
            super(view);
            this.cityView = (CityItemView) view;
            this.cityView.setOnClickListener(new CityClickListener(this));
        }

        public CityAdapter getCityAdapter() {
            return CityAdapter.this;
        }
    }

    public interface CityAdapterCallback {
    }

    public CityAdapter(Context context, CityAdapterCallback cityAdapterCallback) {
        this.callback = cityAdapterCallback;
        // The list stays empty until CityLoadCallback adds the results and notifies the adapter.
        ContactsLoader.load(context, new CityLoadCallback(this));
    }

    @Override
    public int getItemCount() {
        // Counts cities, not allCities.
        return this.cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CityViewHolder(new CityItemView(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
        PhotoEntry photoEntry = this.cities.get(i);
        // Null or empty names show the localized unknown string instead.
        if (photoEntry.name == null || photoEntry.name.isEmpty()) {
            cityViewHolder.cityView.setTextCity(cityViewHolder.cityView.getContext().getString(R.string.unknown));
        } else {
            cityViewHolder.cityView.setTextCity(photoEntry.name);
        }
    }
}

package app.list2;

import android.view.View;

import app.model.PhotoEntry;
import panel.ContactSelectCallback;
import panel.PanelView;
import widgetedit.ContactsWidget;

public final class CityClickListener implements View.OnClickListener {
    public final CityAdapter.CityViewHolder holder;

    public CityClickListener(CityAdapter.CityViewHolder cityViewHolder) {
        this.holder = cityViewHolder;
    }

    @Override
    public final void onClick(View v) {
        CityAdapter.CityViewHolder cityViewHolder = this.holder;
        CityAdapter cityAdapter = cityViewHolder.getCityAdapter();
        CityAdapter.CityAdapterCallback callback = cityAdapter.callback;
        // The layout position indexes cities, the displayed list, not allCities.
        PhotoEntry photoEntry = cityAdapter.cities.get(cityViewHolder.getLayoutPosition());
        PanelView panel = ((ContactSelectCallback) callback).panel;
        ContactsWidget widget = panel.widget;
        ContactAdapter contactAdapter = widget.adapter;
        int position = widget.selectedPosition;
        // Replace the selected slot with the picked entry
        contactAdapter.items.remove(position);
        // Removing and then adding at the same index keeps the slot count unchanged. Position must
        // be within 0 to count-1.
        contactAdapter.items.add(position, photoEntry);
        contactAdapter.notifyItemChanged(position);
        panel.hide();
    }
}

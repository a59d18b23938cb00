/*
 * Shows loaded contacts by name in a RecyclerView. The constructor starts ContactsLoader with a
 * ContactLoadCallback, which fills both lists and refreshes the adapter. Each row is a
 * CityItemView whose taps go to a ContactPickClickListener bound to that row's holder.
 */
package app.list2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.model.PhotoEntry;
import app.util.ContactsLoader;

public class ContactListAdapter extends RecyclerView.Adapter {
    public final ContactListAdapterCallback callback;
    /**
     * ContactLoadCallback adds every loaded entry here as well as to contacts, but binding and
     * counting read only contacts.
     */
    public final ArrayList<PhotoEntry> allContacts = new ArrayList<>();
    public final ArrayList<PhotoEntry> contacts = new ArrayList<>();

    public class ContactListViewHolder extends RecyclerView.ViewHolder {
        public CityItemView rowView;

        public ContactListViewHolder(View view) {
            super(view);
            this.rowView = (CityItemView) view;
            // The listener gets this holder, and getContactListAdapter lets it reach the outer
            // adapter.
            this.rowView.setOnClickListener(new ContactPickClickListener(this));
        }

        public ContactListAdapter getContactListAdapter() {
            return ContactListAdapter.this;
        }
    }

    public interface ContactListAdapterCallback {
    }

    public ContactListAdapter(Context context, ContactListAdapterCallback callback) {
        this.callback = callback;
        // The list stays empty until ContactLoadCallback adds the results and notifies the adapter.
        ContactsLoader.load(context, new ContactLoadCallback(this));
    }

    @Override
    public int getItemCount() {
        // Counts contacts, not allContacts.
        return this.contacts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is one view type, so every row is a new CityItemView, which the holder's cast
        // relies on.
        return new ContactListViewHolder(new CityItemView(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ContactListViewHolder holder = (ContactListViewHolder) viewHolder;
        PhotoEntry photoEntry = this.contacts.get(i);
        // A null or empty name shows the localized unknown string instead.
        if (photoEntry.name == null || photoEntry.name.isEmpty()) {
            holder.rowView.setTextCity(holder.rowView.getContext().getString(R.string.unknown));
        } else {
            holder.rowView.setTextCity(photoEntry.name);
        }
    }
}

/*
 * Shows a fixed number of contact slots, each an inflated item_contact row whose ViewItemContact
 * is bound to a PhotoEntry, or to null for an empty slot. The items list is shared:
 * ContactPickClickListener replaces entries, ItemMoveCallback reorders them and sets moved, and
 * ContactTouchListener clears moved and rebinds all rows when the finger lifts.
 */
package app.list2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.widget.editwidget.edit.ViewItemContact;

import java.util.ArrayList;

import app.model.PhotoEntry;
import util.ViewUtils;

public class ContactAdapter extends RecyclerView.Adapter {
    /**
     * True between a drag step in ItemMoveCallback.onMove and the next ACTION_UP seen by
     * ContactTouchListener.
     */
    public boolean moved;
    public final ArrayList<PhotoEntry> items = new ArrayList<>();
    public final int count;
    public final ContactAdapterCallback callback;

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public ViewItemContact contactView;
        public View divider;

        public ContactViewHolder(View view) {
            super(view);
            int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
            this.divider = view.findViewById(R.id.v_divider);
            this.contactView = (ViewItemContact) view.findViewById(R.id.v_contact);
            // Row height is 12.3% of screen width. On a 1080 px screen, 1080 × 12.3 / 100 =
            // 132.84, which truncates to 132 px.
            this.contactView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((((float) screenWidth) * 12.3f) / 100.0f)));
            // A lone slot gets its own rounded background, with radius 12.4% of screen width, and
            // its inner divider is hidden.
            if (ContactAdapter.this.count == 1) {
                this.contactView.setBackground(ViewUtils.roundedBackground(Color.parseColor("#2c2c2e"), (12.4f * ((float) screenWidth)) / 100.0f));
                this.contactView.divider.setVisibility(View.GONE);
            }
            this.contactView.setOnClickListener(new ContactClickListener(this));
        }

        public ContactAdapter getContactAdapter() {
            return ContactAdapter.this;
        }
    }

    public interface ContactAdapterCallback {
    }

    public ContactAdapter(ArrayList<PhotoEntry> contacts, int count, ContactAdapterCallback callback) {
        this.count = count;
        // Pad with empty slots up to the requested count
        for (int index = 0; index < count; index++) {
            // Contacts beyond count are dropped. For example, five contacts with count 3 keep the
            // first three, while one contact with count 3 gives [c0, null, null].
            this.items.add(index < contacts.size() ? contacts.get(index) : null);
        }
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Returns count rather than items.size(). The constructor makes them equal, and later
        // edits only swap or replace entries.
        return this.count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact, viewGroup, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        contactViewHolder.contactView.setItemContact(this.items.get(i));
        // Only the last slot hides its divider, so rows must be rebound after a drag to move it.
        contactViewHolder.divider.setVisibility(i >= this.count - 1 ? View.GONE : View.VISIBLE);
    }
}

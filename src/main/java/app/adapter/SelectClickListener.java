/*
 * Same index mapping as the action handler, but the tap goes to the listener's onSelect.
 */
package app.adapter;

import android.view.View;

public final class SelectClickListener implements View.OnClickListener {
    public final ItemListAdapter.ItemViewHolder holder;

    public SelectClickListener(ItemListAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getLayoutPosition();

        // Positions from 2 up drop by one, so 4 reads item 3; positions 0 and 1 pass through
        // unchanged.
        if (position >= 2) {
            position -= 1;
        }
        ItemListAdapter adapter = holder.adapter;
        adapter.listener.onSelect(position, adapter.items.get(position));
    }
}

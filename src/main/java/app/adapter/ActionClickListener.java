/*
 * Forwards a row tap to the adapter listener's onAction, passing an item index derived from the
 * tapped row's layout position.
 */
package app.adapter;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ItemListAdapter.ItemViewHolder holder;

    public ActionClickListener(ItemListAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getLayoutPosition();

        // Layout position 3 becomes item 2, while positions 0 and 1 are used as they are.
        if (position >= 2) {
            position -= 1;
        }
        ItemListAdapter adapter = holder.adapter;
        adapter.listener.onAction(position, adapter.items.get(position));
    }

}

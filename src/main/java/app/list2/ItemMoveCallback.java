/*
 * Lets the user reorder contact slots by dragging. ItemTouchHelper calls onMove as a row passes
 * another, and the item is carried through the adapter's list by adjacent swaps. The constructor
 * also installs ContactTouchListener so rows are rebound once the drag ends.
 */
package app.list2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final ContactAdapter adapter;

    // Drag up/down, swipe start/end
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up/down only: swiping would move a slot off-screen with nothing to handle it.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * Left empty because getMovementFlags passes 0 swipe directions.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    public ItemMoveCallback(ContactAdapter contactAdapter, RecyclerView recyclerView) {
        this.adapter = contactAdapter;
        recyclerView.setOnTouchListener(new ContactTouchListener(contactAdapter));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ContactAdapter contactAdapter = this.adapter;
        int fromPosition = viewHolder.getLayoutPosition();
        int toPosition = target.getLayoutPosition();
        contactAdapter.moved = true;
        int i;
        // Adjacent swaps shift the rows in between by one. For example, moving 0 to 2 in [A,B,C]
        // gives [B,A,C] and then [B,C,A], matching what notifyItemMoved animates.
        if (fromPosition < toPosition) {
            for (i = fromPosition; i < toPosition; i++) {
                Collections.swap(contactAdapter.items, i, i + 1);
            }
        } else {
            for (i = fromPosition; i > toPosition; i--) {
                Collections.swap(contactAdapter.items, i, i - 1);
            }
        }
        contactAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}

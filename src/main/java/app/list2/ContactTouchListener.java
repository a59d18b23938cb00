/*
 * Watches raw touches on the contact RecyclerView. When a finger lifts after rows were dragged, it
 * clears moved and rebinds every row.
 */
package app.list2;

import android.view.MotionEvent;
import android.view.View;

public final class ContactTouchListener implements View.OnTouchListener {
    public final ContactAdapter adapter;

    public ContactTouchListener(ContactAdapter contactAdapter) {
        this.adapter = contactAdapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ContactAdapter contactAdapter = this.adapter;
        // Rebind all rows once a drag has finished
        if (event.getAction() == MotionEvent.ACTION_UP && contactAdapter.moved) {
            contactAdapter.moved = false;
            contactAdapter.notifyItemRangeChanged(0, contactAdapter.items.size());
        }
        // Returning false leaves the event unconsumed, so scrolling and dragging keep working.
        return false;
    }
}

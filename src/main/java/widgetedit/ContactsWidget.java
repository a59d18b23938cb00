package widgetedit;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.desktop.ContactAppView;
import java.util.ArrayList;

import app.list2.ContactAdapter;
import app.list2.ItemMoveCallback;
import app.model.PhotoEntry;
import app.widget4.BaseWidgetView;
import home.CardPager;
import items.ItemTypeF;

/**
 * Contact widget editor: one slot per contact (1 on the small widget, 4 otherwise); a slot tap
 * opens the contact picker, a drag reorders, Done writes the slots back to the widget.
 */
public class ContactsWidget extends BaseWidgetView {
    public ContactAdapter adapter;
    public int selectedPosition;

    public ContactsWidget(Context context) {
        super(context);
        onItemLoaded();
    }

    // Shown by the pager without a creator that sets home: the pager is then the parent.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (home == null && getParent() instanceof CardPager) home = (CardPager) getParent();
    }

    @Override
    public void onItemLoaded() {
        super.onItemLoaded();
        ArrayList<PhotoEntry> contacts = item instanceof ItemTypeF ? ((ItemTypeF) item).contacts : new ArrayList<>();
        int count = item != null && item.spanX * item.spanY <= 4 ? 1 : 4;
        adapter = new ContactAdapter(contacts, count, new ContactItemCallback(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Once, for the widget's own slots: a helper left from the constructor would take the drags.
        if (item != null) new ItemTouchHelper(new ItemMoveCallback(adapter, recyclerView)).attachToRecyclerView(recyclerView);
    }

    @Override
    public void applyConfig() {
        if (item instanceof ItemTypeF && adapter != null) {
            ((ItemTypeF) item).contacts = new ArrayList<>(adapter.items);
            if (hostView instanceof ContactAppView) ((ContactAppView) hostView).contactView.setData((ItemTypeF) item);
        }
        super.applyConfig();
    }
}

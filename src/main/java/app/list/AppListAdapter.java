/*
 * RecyclerView adapter that shows ThemeIcon rows, each with an icon, a display label and the name
 * of its category. Binding picks one of three icon sources by iconType and finds the category name
 * by searching the labels list. Each holder installs an AppDeleteListener, which reaches back to
 * this adapter's items and listener to open a category dialog.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.CategoryItem;
import app.model2.ThemeIcon;
import app.item.AppItemView;
import drawing.BitmapUtils;
import util.ViewUtils;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Only read by AppDeleteListener, which expects it to be an AppLibraryView.
     */
    public final ItemListener listener;
    /**
     * Category lookup table used to turn each item's category into a display name.
     */
    public final ArrayList<CategoryItem> labels;
    public final ArrayList<ThemeIcon> items;

    public AppListAdapter(ArrayList<ThemeIcon> items, ArrayList<CategoryItem> labels, ItemListener itemListener) {
        this.items = items;
        this.listener = itemListener;
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItemView view = ((AppViewHolder) holder).view;
        ThemeIcon item = this.items.get(position);
        ArrayList<CategoryItem> categoryItems = this.labels;
        // The icon side is 10% of the screen width, using integer math. For example, 1080 px gives
        // 108.
        int size = (view.getResources().getDisplayMetrics().widthPixels * 10) / 100;
        switch (item.iconType) {
            case 1: {
                // Type 1 builds a bitmap whose second argument is size × 42 / 180. For 108 that is
                // 25.2.
                view.iconView.setImageBitmap(BitmapUtils.createBitmap(view.getContext(), size, ((float) size * 42.0f) / 180.0f));
                break;
            }
            case 2: {
                view.iconView.setImageBitmap(ViewUtils.createIconBitmap(view.getContext(), size));
                break;
            }
            default: {
                ViewUtils.loadIcon(view.iconView, item, size);
                break;
            }
        }
        if (item.changedLabel != null && !item.changedLabel.isEmpty()) {
            view.labelView.setText(item.changedLabel);
        } else {
            view.labelView.setText(item.label);
        }
        // Cleared first because holders are recycled. Otherwise an item with no matching category
        // would show the previous row's name.
        view.labelText.setText("");
        Iterator<CategoryItem> iterator = categoryItems.iterator();
        while (iterator.hasNext()) {
            CategoryItem categoryItem = iterator.next();
            // The first category that matches wins, and later duplicates are ignored.
            if (categoryItem.category != item.category) continue;
            view.labelText.setText(categoryItem.name);
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(new AppItemView(parent.getContext()));
    }

    /**
     * Marker interface with no methods. AppDeleteListener casts it to AppLibraryView.
     */
    public interface ItemListener {
    }

    /**
     * A non-static inner class, so each holder can return its enclosing adapter.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemView view;

        public AppViewHolder(AppItemView itemView) {
            super(itemView);
            this.view = itemView;
            // The listener is attached once when the holder is created and then reused for
            // whatever item the holder shows later.
            this.view.setLayoutClick(new AppDeleteListener(this));
        }

        // The adapter that owns this holder.
        public AppListAdapter getAdapter() {
            return AppListAdapter.this;
        }

    }
}

/*
 * Shows the theme's app icons, each as an IconItemView with its label and an icon drawn through a
 * mask chosen by selectedKey. A tap on any item goes to IconClickListener. ImageClickListener
 * changes selectedKey and asks for every item to be rebound, so the new key reaches each bind.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.model2.ThemeIcon;
import iconview.IconItemView;
import transform.MaskTransformation;

public class IconAdapter extends RecyclerView.Adapter {
    public final ArrayList<ThemeIcon> items;
    /**
     * Key passed to MaskTransformation and showIcon on every bind; changing it alone does not
     * redraw, so a notify call is needed.
     */
    public String selectedKey;
    public final IconSelectListener listener;

    public IconAdapter(ArrayList<ThemeIcon> icons, String sDefaultIconChosen, IconSelectListener selectListener) {
        this.items = icons;
        this.selectedKey = sDefaultIconChosen;
        this.listener = selectListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconItemView view = ((IconViewHolder) holder).view;
        ThemeIcon item = items.get(position);
        String key = selectedKey;
        view.title.setText(item.label);
        String path = item.pathIcon;
        // An icon with a stored file path is decoded from disk and masked through Glide;
        // otherwise, or if that load throws IllegalArgumentException, showIcon draws it.
        if (path != null && !path.isEmpty()) {
            try {
                // Both Glide caches are skipped, so no stored result from an earlier key or
                // earlier file content is reused.
                Glide.with(view.getContext())
                        .load(BitmapFactory.decodeFile(item.pathIcon)).transform(new MaskTransformation(view.getContext(), key))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(view.icon);
            } catch (IllegalArgumentException e) {
                view.showIcon(item, key);
            }
        } else {
            view.showIcon(item, key);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder(new IconItemView(parent.getContext()));
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public final IconAdapter adapter = IconAdapter.this;
        public IconItemView view;

        public IconViewHolder(IconItemView itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(new IconClickListener(this));
        }
    }


    public interface IconSelectListener {
    }
}

/*
 * Lists store themes in a RecyclerView, each row built in code inside one LinearLayout per holder:
 * a preview image, the theme name and a download label. Row and download taps go through listener
 * objects that are given the holder, so they can read its position and reach the items through the
 * holder's adapter field. One hidden slot at position 1 is reserved for an ad.
 */
package app.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import java.util.ArrayList;

import app.themedata.StoreTheme;

/**
 * Store list of themes with an ad slot at position 1: positions 0 and 1 read items[0] and
 * items[1], later positions items[position - 1]. A row tap selects the theme, its button acts on it.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    public final ArrayList<StoreTheme> items;
    public final ItemListener listener;

    public ItemListAdapter(ArrayList<StoreTheme> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the ad slot. Otherwise there is one extra slot, so
        // three themes give four positions.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Position 1 is the ad slot, left empty while no ad is loaded.
        holder.itemView.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        // Visibility is set on every bind because holders are recycled between the ad slot and
        // theme rows.
        if (position == 1) return;
        // Skips over the ad slot: position 0 reads items[0] and position 3 reads items[2].
        StoreTheme item = items.get(position < 2 ? position : position - 1);
        holder.title.setText(item.name);
        Glide.with(holder.preview).load(item.previewUrl).placeholder(R.drawable.im_place_wallpaper).into(holder.preview);
    }

    public interface ItemListener {
        void onSelect(int position, StoreTheme item);

        void onAction(int position, StoreTheme item);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the click listeners reach the adapter's items and listener through the holder.
         */
        public final ItemListAdapter adapter = ItemListAdapter.this;
        public final ImageView preview;
        public final TextView title;

        public ItemViewHolder(LinearLayout root) {
            super(root);
            // The padding m is 1/25 of the screen width. The preview is 1/5 of the width wide and
            // 16/9 of that high, for example 216 by 384 px on a 1080 px screen.
            int w = root.getResources().getDisplayMetrics().widthPixels, m = w / 25;
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(m, m / 2, m, m / 2);
            root.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            preview = new ImageView(root.getContext());
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(preview, w / 5, w / 5 * 16 / 9);
            title = new TextM(root.getContext());
            title.setTextColor(Color.BLACK);
            title.setPadding(m, 0, m, 0);
            // Zero width with weight 1 lets the title fill all the space between the preview and
            // the button.
            root.addView(title, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
            TextView action = new TextB(root.getContext());
            action.setText(R.string.download);
            action.setTextColor(Color.parseColor("#3478f6"));
            root.addView(action, WRAP_CONTENT, WRAP_CONTENT);
            root.setOnClickListener(new SelectClickListener(this));
            action.setOnClickListener(new ActionClickListener(this));
        }
    }
}

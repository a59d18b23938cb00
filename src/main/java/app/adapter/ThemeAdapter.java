/*
 * Shows theme preview images from a list of path or URL strings, loaded with Glide, center-cropped
 * and with rounded corners. The first and last positions get their own view types, and their
 * holders add extra side padding at the start and end of the list. All three holder types share
 * one layout and one bind step.
 */
package app.adapter;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> items;

    public ThemeAdapter(ArrayList<String> p) {
        items = p;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 1) and the last position is the add cell (type 2); with a
        // single item, position 0 is checked first and becomes the header.
        if (position == 0) {
            return 1;
        } else if (position == items.size() - 1) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder type extends PreviewViewHolder, so this cast holds for all view types.
        PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
        // The corner radius is the mar_item_theme dimension, and the add-wallpaper drawable shows
        // while an image loads.
        Glide.with(viewHolder.preview.getContext())
                .load(items.get(position))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) viewHolder.preview.getContext().getResources().getDimension(R.dimen.mar_item_theme))))
                .placeholder(R.drawable.im_add_wallpaper).into(viewHolder.preview);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PreviewViewHolder viewHolder;
        if (viewType == 1) {
            viewHolder = new HeaderViewHolder(getView(parent, R.layout.item_theme_preview));
        } else if (viewType == 2) {
            viewHolder = new AddViewHolder(getView(parent, R.layout.item_theme_preview));
        } else {
            viewHolder = new PreviewViewHolder(getView(parent, R.layout.item_theme_preview));
        }
        return viewHolder;
    }

    private View getView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.im_preview);
            // The margin is 4% of screen width: on 1080 px it is 43, so the preview is 1080 - 172
            // = 908 px wide, with 43 px side padding and 43 px top padding on the row.
            int margin = itemView.getResources().getDisplayMetrics().widthPixels * 4 / 100;
            preview.setPadding(margin, 0, margin, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemView.getResources().getDisplayMetrics().widthPixels - 4 * margin, WRAP_CONTENT);
            preview.setLayoutParams(params);
            itemView.setPadding(0, margin, 0, 0);
        }
    }

    public class HeaderViewHolder extends PreviewViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            int margin = itemView.getResources().getDisplayMetrics().widthPixels * 4 / 100;
            // Repeats the base width; only the row padding differs, giving 86 px on the left for a
            // 1080 px screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemView.getResources().getDisplayMetrics().widthPixels - 4 * margin, WRAP_CONTENT);
            preview.setLayoutParams(params);
            itemView.setPadding(2 * margin, margin, 0, 0);
        }
    }

    public class AddViewHolder extends PreviewViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
            int margin = itemView.getResources().getDisplayMetrics().widthPixels * 4 / 100;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemView.getResources().getDisplayMetrics().widthPixels - 4 * margin, WRAP_CONTENT);
            preview.setLayoutParams(params);
            // Mirrors the header, putting twice the margin on the right so the last cell ends with
            // space.
            itemView.setPadding(0, margin, margin * 2, 0);
        }
    }
}

/*
 * Grid of mask images loaded with Glide from path or URL strings, each tinted gray. A tap goes to
 * ImageClickListener, which reads the string at the tapped position and applies it to the editor.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> items;
    public final ImageSelectListener listener;
    /**
     * When true, cells are sized so that four fit across the screen.
     */
    public final boolean fixedSize;

    public ImageAdapter(ArrayList<String> images, boolean isFixedSize, ImageSelectListener iconSelectListener) {
        this.items = images;
        this.listener = iconSelectListener;
        this.fixedSize = isFixedSize;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        Glide.with(viewHolder.image.getContext()).load(items.get(position)).into(viewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(getView(parent, R.layout.item_mark));
    }

    private View getView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageAdapter adapter = ImageAdapter.this;
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.im_mark);
            // The gray tint is set once per holder, so every image bound into it shares that tint.
            image.setColorFilter(Color.parseColor("#999999"));
            image.setOnClickListener(new ImageClickListener(this));
            if (fixedSize) {
                // On a 1080 px screen padSize is 36 and width is (1080 - 288) / 4 = 198, so four
                // cells plus their 36 px margins on each side fill exactly 1080.
                int padSize = itemView.getResources().getDisplayMetrics().widthPixels / 30;
                int width = (itemView.getResources().getDisplayMetrics().widthPixels - 8 * padSize) / 4;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(padSize, padSize, padSize, padSize);
                image.setLayoutParams(params);
            }
        }
    }

    public interface ImageSelectListener {
    }
}

/*
 * Color picker list whose first cell is a default choice and whose other cells show the colors
 * from a resource array. The adapter keeps the index of the checked cell. ColorClickListener,
 * attached to each cell's image, updates that index and rebinds the old and new cells, and
 * onBindViewHolder draws the check mark on the selected one.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import util.ViewUtils;

public class ColorAdapter extends RecyclerView.Adapter {
    public final ColorSelectListener listener;
    public final int[] colors;
    /**
     * Adapter position of the checked cell, not an index into colors; 0 is the default cell.
     */
    public int selected = 0;

    public ColorAdapter(Context context, ColorSelectListener l) {
        this.listener = l;
        colors = context.getResources().getIntArray(R.array.colorList);
    }

    @Override
    public int getItemCount() {
        // One extra cell holds the default at position 0, so 5 colors give 6 cells.
        return colors.length + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        if (position == selected) {
            viewHolder.image.setImageResource(R.drawable.ic_choose_color);
        } else {
            // The image is cleared because holders are recycled and may still carry the check
            // mark.
            viewHolder.image.setImageResource(0);
        }
        if (position == 0) {
            viewHolder.image.setBackgroundResource(R.drawable.ic_color_default);
        } else {
            // Cells after the first are offset by one, so position 3 shows colors[2].
            viewHolder.image.setBackground(ViewUtils.createColorDrawable(colors[position - 1]));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(getView(parent, R.layout.item_mark));
    }

    private View getView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ColorAdapter adapter = ColorAdapter.this;
        public ImageView image;

        public ColorViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.im_mark);
            image.setOnClickListener(new ColorClickListener(this));
        }
    }

    public interface ColorSelectListener {
    }
}

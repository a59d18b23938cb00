/*
 * Builds the swatch list once in the constructor and binds each entry as a round swatch. A tap
 * reaches the Callback either as an image-pick request or as the chosen entry with its position.
 * When background is set, the list holds one image cell, then the 21 colours, then the 12
 * gradients, 34 entries in all. Otherwise it holds just the 21 colours.
 */
package theme.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.model.ColorValue;
import app.model.ThemeData;

/**
 * Swatch grid of the widget editors: plain colours, and for a background also gradients and a
 * first cell that picks an image.
 */
public class ChooserAdapter extends RecyclerView.Adapter<ChooserAdapter.Holder> {
    public static final String[] COLORS = {"#ffffff", "#000000", "#1c1c1e", "#8e8e93", "#ff3b30", "#ff9500",
            "#ffcc00", "#34c759", "#00c7be", "#30b0c7", "#007aff", "#5856d6", "#af52de", "#ff2d55", "#a2845e",
            "#f6f0c4", "#d99ec9", "#fc8884", "#9ec9d9", "#c4f6d0", "#00000000"};
    public static final String[][] GRADIENTS = {{"#ff9a9e", "#fad0c4"}, {"#a18cd1", "#fbc2eb"},
            {"#84fab0", "#8fd3f4"}, {"#f6d365", "#fda085"}, {"#4facfe", "#00f2fe"}, {"#43e97b", "#38f9d7"},
            {"#fa709a", "#fee140"}, {"#30cfd0", "#330867"}, {"#667eea", "#764ba2"}, {"#ff0844", "#ffb199"},
            {"#0c3483", "#a2b6df"}, {"#232526", "#414345"}};

    public final Callback callback;
    public final boolean background;
    public final ArrayList<ThemeData> items = new ArrayList<>();
    public final int cellSize;

    /**
     * Each cell side is one eighth of the screen width. For example, a 1080 px screen gives 135 px
     * cells with 13 px margins on every side.
     */
    public ChooserAdapter(Context context, boolean background, Callback callback) {
        this.callback = callback;
        this.background = background;
        this.cellSize = context.getResources().getDisplayMetrics().widthPixels / 8;
        // The null entry marks the image-pick cell. Both bind and click key on null, so any other
        // null entry would also act as an image picker.
        if (background) items.add(null);
        for (String c : COLORS) {
            int color = Color.parseColor(c);
            // A plain colour repeats one value in every slot, so its swatch gradient comes out
            // flat.
            items.add(new ThemeData(new ColorValue(color, color, color), null));
        }
        if (background) {
            for (String[] g : GRADIENTS) {
                int start = Color.parseColor(g[0]), end = Color.parseColor(g[1]);
                items.add(new ThemeData(new ColorValue(start, start, end), null));
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cellSize, cellSize);
        params.setMargins(cellSize / 10, cellSize / 10, cellSize / 10, cellSize / 10);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ThemeData data = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setStroke(2, Color.LTGRAY);
        if (data == null) {
            swatch.setColor(Color.WHITE);
            view.setImageResource(R.drawable.ic_add);
        } else {
            // Two-stop fill from the entry's start colour to its end colour; for plain colours the
            // two are equal.
            swatch.setColors(new int[]{data.source.startColor, data.source.endColor});
            view.setImageDrawable(null);
        }
        view.setBackground(swatch);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so it stays right after list changes. It is
                // negative when the holder no longer maps to an entry, and then the tap is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (pos < 0) return;
                // The position passed on counts the image cell. With background set, the first
                // plain colour therefore arrives as 1.
                if (items.get(pos) == null) callback.onPickImage();
                else callback.onChosen(pos, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public interface Callback {
        void onChosen(int position, ThemeData data);

        void onPickImage();
    }
}

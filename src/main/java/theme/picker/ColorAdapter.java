/*
 * Shows a grid of color swatches that are loaded off the UI thread. The constructor starts a
 * thread running BackgroundTask, whose messages come back through a Handler to a ColorLoadListener
 * given this adapter. Until then items is empty and the list shows nothing. Each swatch tap goes
 * through ColorClickListener, which reaches the adapter through ColorHolder.adapter().
 */
package theme.picker;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import backgrounds.BackgroundFactory;
import messaging.MessageCallback;
import palette.ColorItem;
import themes.ThemeItem;
import app.events.BackgroundTask;

public class ColorAdapter extends RecyclerView.Adapter {
    public final ColorCallback callback;
    public final ArrayList<ColorItem> items = new ArrayList<>();

    public ColorAdapter(Context context, ColorCallback callback) {
        this.callback = callback;
        // The Handler binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, normally the UI thread.
        new Thread(new BackgroundTask(context, new Handler(new MessageCallback(new ColorLoadListener(this))))).start();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorHolder drawerHolder = (ColorHolder) viewHolder;

        ColorItem item = this.items.get(i);
        // The swatch drawable is built afresh from item.colors at every bind, not cached per item.
        drawerHolder.colorView.setImageDrawable(BackgroundFactory.createDrawable(drawerHolder.colorView.getContext(), item.colors, Color.WHITE));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, viewGroup, false));
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;

        public ColorHolder(View view) {
            super(view);
            int dimensionPixelSize = (int) view.getResources().getDimension(R.dimen.pa_rv_icon);
            int margin = dimensionPixelSize * 2;
            // Each cell fills a sixth of the screen width. With 1080 px and pa_rv_icon of 8,
            // margin is 16 and width 180 - 16 = 164; the 8 px margins on both sides bring the cell
            // back to 180.
            int width = (view.getResources().getDisplayMetrics().widthPixels / 6) - margin;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            CardView cardView = (CardView) view.findViewById(R.id.cv);
            cardView.setLayoutParams(layoutParams);
            cardView.setCardBackgroundColor(Color.parseColor("#757575"));
            this.colorView = (ImageView) view.findViewById(R.id.v_color);
            // The grey card shows as a frame around the swatch because the image is inset by twice
            // the margin.
            this.colorView.setPadding(margin, margin, margin, margin);
            this.colorView.setOnClickListener(new ColorClickListener(this));
        }

        public ColorAdapter adapter() {
            return ColorAdapter.this;
        }
    }

    public interface ColorCallback {
        void onColorsSelected(ArrayList<ThemeItem> colors);
    }
}

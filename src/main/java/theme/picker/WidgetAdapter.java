/*
 * Lists the preview images of app widget providers, one tile per AppWidgetProviderInfo. Taps go to
 * WidgetClickListener, which reads the adapter's callback field and casts it to ChooserHost. That
 * listener indexes the chooser dialog's own widget list with the tapped position.
 */
package theme.picker;

import android.view.LayoutInflater;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;

import java.util.ArrayList;

public class WidgetAdapter extends RecyclerView.Adapter {
    public final WidgetCallback callback;
    public final ArrayList<AppWidgetProviderInfo> widgets;

    /**
     * Declares no methods. It serves only as a field type that WidgetClickListener casts to
     * ChooserHost, so the object passed in must be a ChooserHost.
     */
    public interface WidgetCallback {
    }

    public class WidgetHolder extends RecyclerView.ViewHolder {
        public ImageView previewView;

        public WidgetHolder(View view) {
            super(view);
            this.previewView = (ImageView) view.findViewById(R.id.im_preview);
            this.previewView.setOnClickListener(new WidgetClickListener(this));
        }

        // Lets the click listener reach the adapter that owns this holder.
        WidgetAdapter adapter() {
            return WidgetAdapter.this;
        }
    }

    public WidgetAdapter(ArrayList<AppWidgetProviderInfo> widgets, WidgetCallback callback) {
        this.widgets = widgets;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.widgets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WidgetHolder widgetHolder = (WidgetHolder) viewHolder;
        Context context = widgetHolder.previewView.getContext();
        // The provider's preview drawable is loaded at the screen density and handed to Glide as
        // the model for the tile.
        Glide.with(widgetHolder.previewView).load(this.widgets.get(position).loadPreviewImage(context, context.getResources().getDisplayMetrics().densityDpi)).into(widgetHolder.previewView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WidgetHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preview_widget, viewGroup, false));
    }
}

package theme.picker;

import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import widget.DayCounterRenderer;
import drawing.ItemARenderer;
import countdown.CountdownRenderer;
import app.model2.WidgetItem;
import render.ItemERenderer;
import app.model.CountdownData;
import app.model.DayCounterData;
import app.config.ItemTypeA;
import app.config.ItemTypeE;

/**
 * Offers one rendered preview per style. The item count depends only on the model's type.
 */
public class ClockStyleAdapter extends RecyclerView.Adapter {
    public final int count;
    public final WidgetItem model;
    public final ClockStyleCallback callback;
    public final int size;

    public interface ClockStyleCallback {
        void onStyleSelected(int style);
    }

    public class ClockStyleHolder extends RecyclerView.ViewHolder {
        public ImageView styleView;

        public ClockStyleHolder(View view) {
            super(view);
            this.styleView = (ImageView) view.findViewById(R.id.im_clock_style);
            int margin = (int) view.getResources().getDimension(R.dimen._5sdp);
            // Size 2 uses two columns with height = column width × 512/1107; other sizes use
            // three columns. With 1080 px and a margin of 10: (1040/2) × 512/1107 = 240, otherwise
            // (1080 - 60)/3 = 340. Multiplying before dividing keeps precision.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ClockStyleAdapter.this.size == 2 ? (((view.getResources().getDisplayMetrics().widthPixels - (margin * 4)) / 2) * 512) / 1107 : (view.getResources().getDisplayMetrics().widthPixels - (margin * 6)) / 3);
            layoutParams.setMargins(margin, margin, margin, 0);
            this.styleView.setLayoutParams(layoutParams);
            this.styleView.setOnClickListener(new ClockStyleClickListener(this));
        }

        // Lets the click listener reach the adapter that owns this holder.
        ClockStyleAdapter adapter() {
            return ClockStyleAdapter.this;
        }
    }

    public ClockStyleAdapter(WidgetItem model, int size, ClockStyleCallback callback) {
        this.model = model;
        this.size = size;
        this.callback = callback;
        // 8 for ItemTypeE, 15 for ItemTypeA, and 12 for any other model, including CountdownData
        // and DayCounterData.
        count = model instanceof ItemTypeE ? 8:model instanceof ItemTypeA ? 15:12;
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Bitmap bm;
        ClockStyleHolder clockStyleHolder = (ClockStyleHolder) viewHolder;
        // The order of the checks decides which renderer is used. Any model not matched is cast to
        // ItemTypeA and throws if it is not one, and that renderer is not given size. Rendering
        // runs on the UI thread at every bind.
        if(model instanceof ItemTypeE)
            bm = ItemERenderer.render(clockStyleHolder.styleView.getContext(), size, position, (ItemTypeE) model);
        else if(model instanceof CountdownData)
            bm = CountdownRenderer.renderCountdown(clockStyleHolder.styleView.getContext(), size, position, (CountdownData) model);
        else if(model instanceof DayCounterData)
            bm = DayCounterRenderer.renderWidget(clockStyleHolder.styleView.getContext(), size, position, (DayCounterData) model);
        else
            bm = ItemARenderer.render(clockStyleHolder.styleView.getContext(), position, (ItemTypeA) model);
        clockStyleHolder.styleView.setImageBitmap(bm);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ClockStyleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color_clock_style, viewGroup, false));
    }
}

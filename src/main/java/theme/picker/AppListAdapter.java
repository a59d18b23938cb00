/*
 * Feeds a RecyclerView from a list of app widget entries plus one footer row. View types come from
 * shownApps: a null entry gives a preview row (type 0), a non-null entry an app row (type 1), and
 * the position past the list the footer (type 2). Only app rows are bound with data; app rows
 * report taps through AppClickListener, and the preview row gets the same click callback at
 * creation.
 */
package theme.picker;

import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import entries.AppEntryListener;
import entries.AppWidgetEntry;
import preview.PreviewView;
import app.item.AppItemView;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppEntryListener clickCallback;
    public final ArrayList<AppWidgetEntry> shownApps;
    public final ArrayList<AppWidgetEntry> allApps;

    public AppListAdapter(ArrayList<AppWidgetEntry> allApps, AppEntryListener clickCallback) {
        this.allApps = allApps;
        // A separate copy, so shownApps can change without altering allApps.
        this.shownApps = new ArrayList<>(allApps);
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 3 shown apps give 4 items, and position 3 is the footer.
        return shownApps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= shownApps.size()) return 2;
        return shownApps.get(position) == null ? 0:1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Preview and footer rows keep what their constructors set, so only app rows are bound
        // here.
        if (viewHolder instanceof AppHolder)
            ((AppHolder) viewHolder).appView.setApp(shownApps.get(position).app);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Maps view types back to holders: 0 to PreviewHolder, 2 to the inflated item_bot footer,
        // anything else to AppHolder.
        return i == 0 ? new PreviewHolder(new PreviewView(viewGroup.getContext())):i == 2 ? new BottomHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bot, viewGroup, false)):new AppHolder(new AppItemView(viewGroup.getContext()));
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public final AppItemView appView;

        public AppHolder(View viewParent) {
            super(viewParent);
            this.appView = (AppItemView) viewParent;
            // A translucent grey overlay with black titles for every app row.
            int color = Color.parseColor("#40333333");
            this.appView.titleView.setTextColor(Color.BLACK);
            this.appView.overlay.setBackgroundColor(color);
            this.appView.setOnClickListener(new AppClickListener(this));
        }

        // Lets the click listener reach the adapter that owns this holder.
        AppListAdapter adapter() {
            return AppListAdapter.this;
        }
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {
        public PreviewHolder(View view) {
            // The preview row receives the adapter's click callback, so its taps reach the same
            // listener as app rows.
            super(view);
            ((PreviewView) view).setPreviewClickResult(AppListAdapter.this.clickCallback);
        }
    }

    public class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View view) {
            super(view);
        }
    }
}

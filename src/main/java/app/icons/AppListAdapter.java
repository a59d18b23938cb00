/*
 * Shows a list of apps in a RecyclerView, one IconEditView per app, binding each row to the app at
 * its position. Each holder gets one click handler at creation, and that handler keeps a reference
 * to the holder.
 */
package app.icons;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ThemeIcon;
import app.permissionguide.IconEditView;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Held by reference rather than copied, so later changes to this list appear only after the
     * adapter is notified.
     */
    public final ArrayList<ThemeIcon> apps;
    public final AppSelectListener listener;

    public AppListAdapter(ArrayList<ThemeIcon> apps, AppSelectListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.view.setApp(apps.get(position));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IconEditView iconView = new IconEditView(parent.getContext());
        return new AppViewHolder(iconView);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public IconEditView view;
        /**
         * Lets code that holds only the holder reach the adapter's list and listener.
         */
        public final AppListAdapter adapter = AppListAdapter.this;

        public AppViewHolder(IconEditView view) {
            super(view);
            this.view = view;
            // Set once per holder rather than on each bind, so it stays with the view as the view
            // is reused for other positions.
            this.view.setLayoutClick(new IconEditHandler(this));

        }

        /** Lets the row's pick and reset buttons find this holder. */
        public class IconEditHandler implements IconEditView.IconEditListener {
            public final AppViewHolder holder;

            public IconEditHandler(AppViewHolder holder) {
                this.holder = holder;
            }
        }

    }

    public interface AppSelectListener {
    }
}

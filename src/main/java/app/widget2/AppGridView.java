/*
 * Shows ThemeIcon items as a four-column grid of FolderIconView cells in a RecyclerView. setArrApp
 * fills the inner AppAdapter. Short lists go in whole. Longer ones are split: the first 32 appear
 * at once, and the rest wait in the outer apps list while a DelayedRunnable for this view is
 * posted. Clicks on the view itself go to a SwitchClickListener; clicks on cells go to a
 * DialogCancelListener built on the cell's holder.
 */
package app.widget2;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import app.launcher.tasks.DelayedRunnable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.desktop.FolderIconView;
import app.dialog.SwitchClickListener;
import app.model2.ThemeIcon;
import app.recycler.AppRecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.List;

import ui.widget.DialogCancelListener;

public class AppGridView extends RelativeLayout {
    public final AppAdapter adapter;
    public List<ThemeIcon> apps = new ArrayList<>();
    public OnAppClickListener itemClickListener;

    public AppGridView(Context context) {
        super(context);
        setOnClickListener(new SwitchClickListener(this));

        adapter = new AppAdapter();
        // Stable ids come from getItemId, which uses each item's hashCode, so bound cells can be
        // matched across notifyDataSetChanged.
        adapter.setHasStableIds(true);
        AppRecyclerView recyclerView = new AppRecyclerView(context, null);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Bottom padding of the navigation bar height, together with clipToPadding(false), lets
        // the last row scroll clear of that area while items still draw beneath it.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.navigation_bar_height));
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        // With no item animator, data set changes redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setClipChildren(false);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(recyclerView, -1, -2);
    }

    // shows the first 32 apps at once, the rest after a delay
    public void setArrApp(ArrayList<ThemeIcon> list) {
        // Example: 50 items put indices 0–31 in the adapter and 32–49 (18 items) in apps; 20 items
        // go straight into the adapter.
        this.adapter.apps.clear();
        if (list.size() > 32) {
            this.apps.clear();
            // addAll copies the element references out of the subList view, so later structural
            // changes to the caller's list reach neither list.
            this.apps.addAll(list.subList(32, list.size()));

            this.adapter.apps.addAll(list.subList(0, 32));
            new Handler().postDelayed(new DelayedRunnable(this), 500L);
        } else {
            this.adapter.apps.addAll(list);
        }
        this.adapter.notifyDataSetChanged();
    }


    public void setItemAppClick(OnAppClickListener itemAppClick) {
        this.itemClickListener = itemAppClick;
    }

    public class AppAdapter extends RecyclerView.Adapter {
        public ArrayList<ThemeIcon> apps;

        public AppAdapter() {
            this.apps = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(new FolderIconView(getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ((AppViewHolder) viewHolder).itemView.setApps(this.apps.get(position));
        }

        @Override
        public long getItemId(int position) {
            return this.apps.get(position).hashCode();
        }

        @Override
        public int getItemCount() {
            return this.apps.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public FolderIconView itemView;

            /**
             * The typed itemView field shadows the ViewHolder's own itemView, so binding can call
             * setApps without a cast.
             */
            public AppViewHolder(FolderIconView view) {
                super(view);
                this.itemView = view;
                view.setOnClickListener(new DialogCancelListener(this));
            }

        }
    }

    public interface OnAppClickListener {
    }
}

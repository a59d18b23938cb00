/*
 * Lists ImageUrls entries, each shown in its own PathImageView. PathClickListener hands a tapped
 * entry to the FileHelper, which every holder reaches through the adapter.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model3.ImageUrls;
import app.permissionguide.PathImageView;
import wallpaper.FileHelper;

public class PathAdapter extends RecyclerView.Adapter {
    public final ArrayList<ImageUrls> items;
    /**
     * Shared by every holder's click handler; the adapter only stores it.
     */
    public final FileHelper helper;

    public PathAdapter(ArrayList<ImageUrls> p, FileHelper h) {
        items = p;
        helper = h;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PathViewHolder viewHolder = (PathViewHolder) holder;
        // Binding passes the entry to setPathImage, and the adapter keeps no state for each row.
        viewHolder.view.setPathImage(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PathViewHolder(new PathImageView(parent.getContext()));
    }

    public class PathViewHolder extends RecyclerView.ViewHolder {
        public final PathAdapter adapter = PathAdapter.this;
        public PathImageView view;

        public PathViewHolder(PathImageView itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(new PathClickListener(this));
        }
    }
}

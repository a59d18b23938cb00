/*
 * Shows the album's photos as PhotoItemView cells, with one extra leading cell for adding a photo.
 * Each cell's choose and remove events go through its holder, so the shared listener gets the
 * cell's current adapter position, and the caller maps that back to the list as position minus
 * one.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import theme.picker2.ItemActionListener;
import theme.picker2.PhotoItemView;

/**
 * Photos of the album being made. Position 0 is the "add" tile (a photo cell without a photo),
 * position n shows photos[n - 1]; choose and remove report the cell's adapter position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    /**
     * The caller shares this list and the adapter only reads it, so the caller must notify the
     * adapter after changing it.
     */
    public final ArrayList<String> photos;
    public final ItemActionListener listener;

    public AlbumAdapter(ArrayList<String> photos, ItemActionListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoItemView view = new PhotoItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        Holder holder = new Holder(view);
        // The position the view reports is ignored and getAdapterPosition is read at tap time
        // instead. A cell moved by an insert or removal therefore reports where it is now, and a
        // cell at NO_POSITION reports nothing.
        view.setItemPhotoResult(new ItemActionListener() {
            @Override
            public void onRemove(int position) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) listener.onRemove(holder.getAdapterPosition());
            }

            @Override
            public void onChoose(int position) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) listener.onChoose(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoItemView view = (PhotoItemView) holder.itemView;
        // For example, with three photos there are four cells: position 0 shows the add icon and
        // position 2 shows photos[1].
        if (position == 0) {
            view.photo.setImageResource(R.drawable.ic_add_theme_custom);
            view.removeButton.setVisibility(View.GONE);
        } else {
            view.setPhoto(photos.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        return photos.size() + 1;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

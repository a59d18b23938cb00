/*
 * Feeds the wallpaper screen's RecyclerView with three kinds of cells. These are a header with the
 * auto-change toggle and the current interval, a card that opens a name dialog for a new album,
 * and one card per album with a selected marker and a delete button. The starting interval and
 * selected album come from the shared preferences file. Taps on album cards go to the listener,
 * while the new-album and delete dialogs get callbacks built on that same listener cast to the
 * wallpaper page. The caller must notify the adapter after changing the list, intervalMillis or
 * selectedId.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.welrovan.themefree.wallpaper.AddAlbumCallback;
import com.welrovan.themefree.wallpaper.DeleteWallpaperCallback;

import java.util.ArrayList;

import app.dialog.ConfirmDialog;
import app.dialog.RenameDialog;
import app.permissionguide.ToggleSwitch;
import model.AlbumData;
import theme.picker2.AddAlbumView;
import theme.picker2.AlbumItemView;
import util.ViewUtils;

/**
 * Album list of the wallpaper screen. Position 0 (view type 0, full width) is the auto-change row
 * with the interval, 1 is the "new album" card, and position n >= 2 is album n - 2. selectedId is
 * the selected album's id (-1 = none).
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {
    public final Context context;
    public final ArrayList<AlbumData> wallpapers;
    public final ToggleSwitch.OnToggleListener toggleListener;
    public final Listener listener;
    /**
     * The auto-change period in milliseconds, shown in the header; it defaults to 5000 when
     * nothing is stored.
     */
    public long intervalMillis;
    /**
     * Compared with each album's id at bind time to decide whether its overlay shows; the default
     * of -1 marks no album.
     */
    public long selectedId;
    /**
     * Holds the switch of the most recently created header and is replaced each time a header view
     * is created.
     */
    public ToggleSwitch autoChangeSwitch;

    /** The wallpaper page: a tap on album position n selects it. */
    public interface Listener {
        void selectWallpaper(int position);
    }

    public WallpaperAdapter(Context context, ArrayList<AlbumData> wallpapers, ToggleSwitch.OnToggleListener toggleListener, Listener listener) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.toggleListener = toggleListener;
        this.listener = listener;
        SharedPreferences prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        intervalMillis = prefs.getLong("time_wallpaper", 5000);
        selectedId = prefs.getLong("id_album_wallpaper", -1);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps position 0 to type 0, position 1 to type 1 and every album to type 2, so album
        // cards are recycled only among themselves.
        return position < 2 ? position : 2;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            autoChangeSwitch = new ToggleSwitch(context);
            autoChangeSwitch.setContent(R.drawable.ic_timer_pick, R.string.auto);
            // The switch state is read from preferences only when the header is created, not on
            // later binds.
            autoChangeSwitch.setStatus(context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("auto_change_wallpaper", false));
            autoChangeSwitch.setOnToggleListener(toggleListener);
            // The header row is 14% of the screen width high. The interval text below it is 3.6%
            // of the width, about 39 px on a 1080 px screen.
            header.addView(autoChangeSwitch, LinearLayout.LayoutParams.MATCH_PARENT, width * 14 / 100);
            TextView interval = new TextView(context);
            interval.setPadding(width / 25, width / 50, width / 25, width / 50);
            interval.setTextColor(0xff3478f6);
            interval.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.6f / 100);
            interval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showIntervals();
                }
            });
            // The interval TextView must stay the header's second child, because onBindViewHolder
            // finds it with getChildAt(1).
            header.addView(interval, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view = header;
        } else if (viewType == 1) {
            view = new AddAlbumView(context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RenameDialog(context, context.getString(R.string.new_album),
                        new AddAlbumCallback(page())).show();
                }
            });
        } else {
            view = new AlbumItemView(context);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The header gets the formatted interval, with intervalMillis cast to int before
        // formatting. Position 1 needs no binding.
        if (position == 0) {
            ((TextView) ((LinearLayout) holder.itemView).getChildAt(1)).setText(ViewUtils.formatInterval((int) intervalMillis));
        } else if (position >= 2) {
            AlbumItemView item = (AlbumItemView) holder.itemView;
            item.setAlbum(wallpapers.get(position - 2));
            // Visibility is set both ways because a recycled card may still carry another album's
            // overlay state.
            item.selectedOverlay.setVisibility(selectedId == wallpapers.get(position - 2).id ? View.VISIBLE : View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so later
                    // inserts or removals don't shift the target. The >= 2 guard also rejects
                    // NO_POSITION (-1).
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition >= 2) listener.selectWallpaper(adapterPosition);
                }
            });
            item.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition < 2) return;
                    // The album index is adapterPosition - 2, so position 4 names album 2, but the
                    // callback receives the adapter position itself.
                    String name = wallpapers.get(adapterPosition - 2).name;
                    new ConfirmDialog(context, context.getString(R.string.delete) + " \"" + name + "\"?", "",
                            context.getString(R.string.delete), new DeleteWallpaperCallback(page(), adapterPosition)).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size() + 2;
    }

    /**
     * The listener must be a ChangeWallpaperPage, or this cast throws ClassCastException.
     */
    public ActivityChangeWallpaper.ChangeWallpaperPage page() {
        return (ActivityChangeWallpaper.ChangeWallpaperPage) listener;
    }

    /** Fades in the page's interval chooser. */
    public void showIntervals() {
        View overlay = page().overlay;
        // The overlay is made visible before the alpha animation so the 300 ms fade to 1 can be
        // seen.
        overlay.setVisibility(View.VISIBLE);
        overlay.animate().alpha(1f).setDuration(300).start();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

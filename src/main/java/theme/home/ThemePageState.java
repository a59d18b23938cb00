/*
 * Scans the theme folder for subfolders that accepts lets through and turns each into a
 * StoreTheme. The themes appear in a two-column grid below a full-width ad row. The items list is
 * loaded in onCreateView and refilled on every onResume, and the adapter reads that field
 * directly. A tap travels from ThemeHolder to onItemClick with the ad offset already removed.
 * ThemeTabState overrides accepts, loadItems and onItemClick to reuse this page for custom themes.
 */
package theme.home;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import java.io.File;
import java.util.ArrayList;

import ads.NativeAdHolder;
import app.libversion.CallbackHandler;
import app.themedata.StoreTheme;
import util.ViewUtils;

/**
 * Mine tab page listing the downloaded themes (theme folders). Adapter position 0 is the ad row,
 * so list index i is shown at position i + 1. Tapping a theme opens it through callbackHandler.
 */
public class ThemePageState extends Fragment {
    /**
     * Shared with the adapter and refilled on resume. Entries may be null, and bind shows a null
     * entry as the custom-theme tile.
     */
    public ArrayList<StoreTheme> items;
    public RecyclerView.Adapter adapter;
    public NativeAdHolder nativeAdHolder;
    /**
     * When this is null, taps on themes do nothing.
     */
    public CallbackHandler callbackHandler;

    /** Custom themes are saved as <name>_<millis>; every other folder is a download. */
    public boolean accepts(String folderName) {
        // The whole name must match the pattern. For example, Ocean_12345678901 is rejected, while
        // Ocean and Ocean_2 are accepted.
        return !folderName.matches(".*_\\d{10,}");
    }

    /** A theme folder as a store item: name = folder, pkg = the themes folder, local previews. */
    public static StoreTheme folderItem(File dir) {
        StoreTheme item = new StoreTheme();
        item.name = dir.getName();
        // Both pkg and folder hold the path of the themes folder, not the theme's own folder.
        item.pkg = dir.getParent();
        item.folder = dir.getParent();
        item.previewUrl = dir.getAbsolutePath() + "/thumb.jpg";
        File preview = new File(dir, "im_preview.jpg");
        // previews uses im_preview.jpg when that file exists and otherwise falls back to the
        // thumbnail path.
        item.previews.add(preview.exists() ? preview.getAbsolutePath() : item.previewUrl);
        return item;
    }

    public ArrayList<StoreTheme> loadItems() {
        ArrayList<StoreTheme> list = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty. The order follows the file system and is not sorted.
        File[] dirs = new File(ViewUtils.getThemeFolder(requireContext())).listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                if (d.isDirectory() && accepts(d.getName())) list.add(folderItem(d));
            }
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        items = loadItems();
        RecyclerView rv = new RecyclerView(inflater.getContext());
        GridLayoutManager lm = new GridLayoutManager(inflater.getContext(), 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad row fills both columns and every theme takes one, so themes sit two per
                // row.
                return position == 0 ? 2 : 1;
            }
        });
        rv.setLayoutManager(lm);
        rv.setAdapter(adapter = new ThemeListAdapter());
        return rv;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // Themes downloaded or deleted on other screens show up on return.
        if (adapter != null) {
            items.clear();
            items.addAll(loadItems());
            adapter.notifyDataSetChanged();
        }
    }

    /** Tap on list index i; null entries are handled by subclasses. */
    public void onItemClick(int index) {
        // index counts list entries, not adapter positions; the holder has already subtracted the
        // ad row.
        StoreTheme item = items.get(index);
        if (item != null && callbackHandler != null) callbackHandler.launchShowTheme(item);
    }

    public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 0 is the ad row and type 1 is every theme cell.
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // One more than the list to make room for the ad row, so an empty folder still yields
            // one row.
            return items.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // Ad row: stays empty while no native ad is loaded.
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, 0));
                return new RecyclerView.ViewHolder(v) {
                };
            }
            return new ThemeHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The ad holder is not a ThemeHolder and is skipped. Theme rows shift back by one to
            // reach their list index.
            if (holder instanceof ThemeHolder) ((ThemeHolder) holder).bind(items.get(position - 1));
        }
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView title;

        public ThemeHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            // Sizes follow the screen. For example, w 1080 and h 2340 give m 36, cardW 468 and a
            // card 1014 px tall, which keeps the screen's aspect ratio.
            int w = parent.getResources().getDisplayMetrics().widthPixels, h = parent.getResources().getDisplayMetrics().heightPixels;
            int m = w / 30, cardW = w / 2 - 2 * m;
            root.setPadding(m, m, m, 0);
            root.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            CardView card = new CardView(parent.getContext());
            card.setRadius(w / 30f);
            preview = new ImageView(parent.getContext());
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(preview, MATCH_PARENT, MATCH_PARENT);
            root.addView(card, cardW, cardW * h / w);
            title = new TextM(parent.getContext());
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, m / 2, 0, 0);
            root.addView(title, MATCH_PARENT, WRAP_CONTENT);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time. pos > 0 skips both the ad row and the -1
                    // of a holder that is no longer placed.
                    int pos = getLayoutPosition();
                    if (pos > 0) onItemClick(pos - 1);
                }
            });
        }

        public void bind(StoreTheme item) {
            if (item == null) {
                // Clearing any pending Glide load stops a recycled holder's old request from
                // overwriting the tile image.
                Glide.with(preview).clear(preview);
                preview.setImageResource(R.drawable.ic_add_theme_custom);
                title.setText(R.string.custom);
                return;
            }
            String name = item.name;
            // The title is the name up to its first underscore, so Ocean_12345678901 shows as
            // Ocean. A name that starts with an underscore is shown whole.
            title.setText(name.indexOf('_') > 0 ? name.substring(0, name.indexOf('_')) : name);
            Glide.with(preview).load(new File(item.previewUrl)).placeholder(R.drawable.im_place_wallpaper).into(preview);
        }
    }
}

/*
 * Builds a searchable list of the App Library's apps. setApps merges the icons of all given
 * categories into one list without repeats and sorts it by label, ignoring case. filter then
 * copies into the shown list each icon whose label or changed label contains the query, with both
 * sides lower-cased and stripped of accents. The RecyclerView reads only the shown list. Tapping a
 * row launches that row's app and then tells the PageLibraryResult, if one is set.
 */
package applibrary;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;

import app.category.AppCategory;
import app.item.AppItemView;
import app.model2.ThemeIcon;
import app.permissionguide.LayoutClickListener;

/**
 * App Library search results: every app of the library, filtered by name (accents ignored) and
 * sorted by label; a tapped row opens the app.
 */
public class LibrarySearchView extends FrameLayout {
    public Listener listener;
    /**
     * Told after a row launches its app; when null, the launch happens and no one is told.
     */
    public PageLibraryResult result;
    public final RecyclerView rvApp;
    public final ResultAdapter adapter = new ResultAdapter();

    public LibrarySearchView(Context context) {
        super(context);
        rvApp = new RecyclerView(context);
        rvApp.setLayoutManager(new LinearLayoutManager(context));
        rvApp.setAdapter(adapter);
        // -1 is MATCH_PARENT, so the list fills this frame in both directions.
        addView(rvApp, -1, -1);
    }

    public RecyclerView getRvApp() {
        return rvApp;
    }

    public void setPageLibraryResult(PageLibraryResult r) {
        result = r;
    }

    // Replaces the searchable apps, e.g. with every category's apps.
    public void setApps(ArrayList<AppCategory> categories) {
        adapter.all.clear();
        for (AppCategory category : categories) {
            for (ThemeIcon icon : category.getArrApps()) {
                // contains drops an icon already gathered, so an app listed in several categories
                // appears once when its icon is the same object or equal to one already added.
                if (!adapter.all.contains(icon)) adapter.all.add(icon);
            }
        }
        adapter.all.sort(new Comparator<ThemeIcon>() {
            @Override
            public int compare(ThemeIcon a, ThemeIcon b) {
                // String.valueOf turns a null label into the text "null", so a missing label sorts
                // as that word instead of throwing.
                return String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label));
            }
        });
        // An empty query matches every icon, so the new apps are all shown at once in sorted
        // order.
        adapter.filter("");
    }

    static String strip(String s) {
        // NFD splits accented letters into a base letter plus combining marks (\p{M}), which are
        // then removed; e.g. "Café" becomes "cafe". A null input gives "".
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    /** Hears the results page (no calls yet). */
    public interface Listener {
    }

    public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * all holds every app in label order; shown is the filtered subset in the same order, and
         * adapter positions index into shown.
         */
        public final ArrayList<ThemeIcon> all = new ArrayList<>();
        public final ArrayList<ThemeIcon> shown = new ArrayList<>();

        public void filter(String query) {
            String q = strip(query);
            shown.clear();
            for (ThemeIcon icon : all) {
                // A null label strips to "", which contains no non-empty query, so such an icon
                // can still match through its changed label.
                if (q.isEmpty() || strip(icon.label).contains(q) || strip(icon.changedLabel).contains(q)) shown.add(icon);
            }
            // The whole list is redrawn because any row may have appeared or gone.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            AppItemView row = new AppItemView(parent.getContext());
            row.labelView.setTextColor(Color.WHITE);
            // Full width (-1) and wrapped height (-2) for each row.
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
            };
            row.setLayoutClick(new LayoutClickListener() {
                @Override
                public void onClick() {
                    // The app is read from the row when it is tapped, so a recycled row launches
                    // whatever app was last bound to it.
                    AppCategory.launch(row.getContext(), row.getApp());
                    if (result != null) result.onAppOpened();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((AppItemView) holder.itemView).bind(shown.get(position), null, true);
        }
    }
}

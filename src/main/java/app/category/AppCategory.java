/*
 * Builds one App Library card as a vertical view: a two-column GridLayout of icons with the
 * category title below it. The constructor picks the layout once from the list size. Four apps or
 * fewer go through refreshGrid. More go through refreshFolder, which shows the first three apps
 * and a small tile paged by folderStart. The folder field doubles as the mode flag (null in grid
 * mode), so updateItem redraws in whichever mode the card is in. The apps list is held by
 * reference and read again on every redraw.
 */
package app.category;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.custom.TextM;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.model2.ThemeIcon;
import util.ViewUtils;

/**
 * One App Library card: up to four big icons, or three icons and a small folder tile with the
 * next four when there are more; the category name sits under the card. An icon tap opens the
 * app, a folder tap shows the next apps in the tile. The suggestions card has no category item.
 */
public class AppCategory extends LinearLayout {
    public final MyApp app;
    public final CategoryItem itemCategory;
    public final ArrayList<ThemeIcon> apps;
    public final TextM titleView;
    public final GridLayout container;
    public GridLayout folder;
    public Runnable iconTask;
    public Runnable folderTask;
    public int folderStart = 3;

    public AppCategory(Context context, CategoryItem item, ArrayList<ThemeIcon> list) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Null when the application object is not MyApp; updateItem then redraws without
        // refreshing the icon through ViewUtils.
        app = context.getApplicationContext() instanceof MyApp ? (MyApp) context.getApplicationContext() : null;
        itemCategory = item;
        apps = list;
        int w = getResources().getDisplayMetrics().widthPixels;
        container = new GridLayout(context);
        container.setColumnCount(2);
        // Padding is 3% of the screen width in integer maths, e.g. 1080 * 3 / 100 = 32 px.
        int pad = w * 3 / 100;
        container.setPadding(pad, pad, pad, pad);
        container.setBackground(ViewUtils.cardBackground(context, Color.parseColor("#40555555")));
        addView(container, -2, -2);
        titleView = new TextM(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.2f / 100);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(item == null ? "" : item.name);
        addView(titleView, -1, -2);
        iconTask = new Runnable() {
            @Override
            public void run() {
                refreshGrid();
            }
        };
        // Exactly four apps still fit the 2 x 2 grid; from five on, the fourth cell becomes the
        // folder tile.
        if (apps.size() > 4) {
            folderTask = new Runnable() {
                @Override
                public void run() {
                    refreshFolder();
                }
            };
            refreshFolder();
        } else {
            refreshGrid();
        }
    }

    public CategoryItem getItemCategory() {
        return itemCategory;
    }

    public ArrayList<ThemeIcon> getArrApps() {
        return apps;
    }

    /**
     * The big icon side is 15% of the screen width, e.g. 162 px at 1080 px, recomputed on each
     * call.
     */
    int iconSize() {
        return getResources().getDisplayMetrics().widthPixels * 15 / 100;
    }

    ImageView icon(ThemeIcon item, int size) {
        ImageView view = new ImageView(getContext());
        ViewUtils.loadIcon(view, item, size);
        int m = size / 10;
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        lp.height = size;
        lp.setMargins(m, m, m, m);
        view.setLayoutParams(lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(getContext(), item);
            }
        });
        return view;
    }

    // Up to four apps as big icons.
    public void refreshGrid() {
        container.removeAllViews();
        // Clearing folder marks the card as being in grid mode for updateItem.
        folder = null;
        // Math.min keeps short lists in range; an empty list leaves the card empty.
        for (int i = 0; i < Math.min(4, apps.size()); i++) container.addView(icon(apps.get(i), iconSize()));
    }

    // Three big icons and a tile with four small ones; tapping the tile moves on through the list.
    public void refreshFolder() {
        // Falls back to the plain grid at four apps or fewer, so the three fixed icons and the
        // tile never read past the end.
        if (apps.size() <= 4) {
            refreshGrid();
            return;
        }
        container.removeAllViews();
        int size = iconSize();
        for (int i = 0; i < 3; i++) container.addView(icon(apps.get(i), size));
        folder = new GridLayout(getContext());
        folder.setColumnCount(2);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        lp.height = size;
        lp.setMargins(size / 10, size / 10, size / 10, size / 10);
        folder.setLayoutParams(lp);
        // Wraps the paging. With 10 apps the tile shows indexes 3-6, then 7-9. Then folderStart
        // becomes 11, which is past the end, so it restarts at 3.
        if (folderStart >= apps.size()) folderStart = 3;
        for (int i = folderStart; i < Math.min(folderStart + 4, apps.size()); i++) {
            ImageView small = new ImageView(getContext());
            // Small icons are half the tile minus 4 px, plus a 2 px margin on each side, so two
            // fit across: at 162 px each cell is 77 + 4 = 81 px, and two make 162.
            ViewUtils.loadIcon(small, apps.get(i), size / 2 - 4);
            GridLayout.LayoutParams sp = new GridLayout.LayoutParams();
            sp.width = size / 2 - 4;
            sp.height = size / 2 - 4;
            sp.setMargins(2, 2, 2, 2);
            small.setLayoutParams(sp);
            folder.addView(small);
        }
        folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances four apps and rebuilds the whole card, including the three
                // fixed icons.
                folderStart += 4;
                refreshFolder();
            }
        });
        container.addView(folder);
    }

    // Redraws the card when one of its apps (package, class) changed.
    public void updateItem(String pkg, String className) {
        for (ThemeIcon icon : apps) {
            // A null className matches any activity of the package; the return below means only
            // the first match is handled.
            if (icon.pkg != null && icon.pkg.equals(pkg) && (className == null || className.equals(icon.className))) {
                if (app != null) ViewUtils.updateIcon(app, icon);
                // Redraws in the current mode; folderStart is kept, so the tile stays on the same
                // page.
                if (folder == null) refreshGrid();
                else refreshFolder();
                return;
            }
        }
    }

    /**
     * A null item is ignored, and any failure to start the activity is swallowed;
     * FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-activity context.
     */
    public static void launch(Context context, ThemeIcon item) {
        if (item == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(item.pkg, item.className)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}

/*
 * Runnable meant for a worker thread. run asks the package manager for every launcher activity,
 * builds a ThemeIcon for each one except this app's own, and sorts them by label ignoring case. It
 * then posts the result to the main thread, where the shared icons list is cleared and refilled in
 * one step. If the wrapper holds a RecyclerView adapter, that adapter is told its whole data set
 * changed.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.model2.ThemeIcon;
import app.util.MultiWrapper;

/**
 * Background loader of the installed launcher apps (label order) for the custom theme's icon
 * grid. The list is filled on the main thread, then the adapter held by the wrapper is told.
 */
public class IconLoader implements Runnable {
    public final ArrayList<ThemeIcon> icons;
    public final Context context;
    public final MultiWrapper listener;

    public IconLoader(ArrayList<ThemeIcon> icons, Context context, MultiWrapper listener) {
        this.icons = icons;
        // Only the application context is kept, so the background work does not hold an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        // The results are built in a local list, so the shared icons list is only changed on the
        // main thread, where the adapter reads it.
        ArrayList<ThemeIcon> loaded = new ArrayList<>();
        for (ResolveInfo ri : infos) {
            // Entries without activity info, and this app's own launcher entry, are left out of
            // the grid.
            if (ri.activityInfo == null || context.getPackageName().equals(ri.activityInfo.packageName)) continue;
            boolean system = (ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            loaded.add(new ThemeIcon(String.valueOf(ri.loadLabel(pm)), ri.activityInfo.packageName,
                    ri.activityInfo.name, ri.loadIcon(pm), system, 0));
        }
        loaded.sort(new Comparator<ThemeIcon>() {
            @Override
            public int compare(ThemeIcon x, ThemeIcon y) {
                // String.valueOf turns a null label into "null", so the comparison cannot throw.
                return String.valueOf(x.label).compareToIgnoreCase(String.valueOf(y.label));
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                icons.clear();
                icons.addAll(loaded);
                if (listener != null && listener.target instanceof RecyclerView.Adapter) {
                    ((RecyclerView.Adapter<?>) listener.target).notifyDataSetChanged();
                }
            }
        });
    }
}

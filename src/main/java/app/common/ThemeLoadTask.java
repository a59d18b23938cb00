/*
 * Builds an icon for each launcher activity except the app's own. Each icon is appended to
 * loadedIcons and its label to loadedNames. Saved changes are copied in from any matching
 * snapshot. The result is then posted to the main looper, where the progress dialog is closed and
 * the holder receives the icon list.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ProgressDialog;
import app.holder.ActivityHolder;
import app.model.ThemeSnapshot;
import app.model2.ThemeIcon;

/**
 * Worker: lists the launchable apps as icons (keeping the changed label, icon path and type saved
 * in the snapshots), then on the main thread closes the dialog and hands the icons to the holder.
 */
public class ThemeLoadTask implements Runnable {
    public final Context context;
    public final ArrayList<ThemeSnapshot> packages;
    public final ArrayList<ThemeIcon> loadedIcons;
    public final ArrayList<String> loadedNames;
    public final ActivityHolder holder;
    public final ProgressDialog dialog;

    public ThemeLoadTask(Context context, ArrayList<ThemeSnapshot> packages, ArrayList<ThemeIcon> loadedIcons, ArrayList<String> loadedNames, ActivityHolder holder, ProgressDialog dialog) {
        this.context = context;
        this.packages = packages;
        this.loadedIcons = loadedIcons;
        this.loadedNames = loadedNames;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        for (ResolveInfo ri : apps) {
            String pkg = ri.activityInfo.packageName, cls = ri.activityInfo.name;
            // Skips this app's own launcher entries.
            if (pkg.equals(context.getPackageName())) continue;
            boolean system = (ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            ThemeIcon icon = new ThemeIcon(String.valueOf(ri.loadLabel(pm)), pkg, cls, ri.loadIcon(pm), system, 0);
            for (ThemeSnapshot s : packages) {
                // A snapshot matches when previewUrl holds the package and description holds the
                // activity class; if several match, the last one's values stay.
                if (pkg.equals(s.previewUrl) && cls.equals(s.description)) {
                    icon.changedLabel = s.author;
                    icon.pathIcon = s.downloadUrl;
                    icon.iconType = s.id;
                    icon.category = s.version;
                }
            }
            // The lists are appended to, not cleared, so each run adds one entry per app.
            loadedIcons.add(icon);
            loadedNames.add(icon.label);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog may already be closed, so it is cancelled only while still showing.
                if (dialog.isShowing()) dialog.cancel();
                holder.onThemesLoaded(loadedIcons);
            }
        });
    }
}

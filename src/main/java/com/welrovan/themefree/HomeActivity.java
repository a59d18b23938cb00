/*
 * The home-screen activity. onCreate loads the stored theme when none is loaded yet, builds the
 * CardPager as the content view, and fills the pages with the launchable apps. It then registers
 * receivers for setting broadcasts, package installs and removals, and time, date and battery
 * changes. Setting broadcasts are dispatched on the "data_id_notification" extra: reload the apps,
 * update badges, move an app to another category, or reload the theme and redraw. Photo picking
 * goes from showScreen(3) to onActivityResult, which copies the images into files/photos and hands
 * their paths to the topmost PhotoWidget. onDestroy unregisters both receivers and stops the
 * wallpaper changer's pending callback.
 */
package com.welrovan.themefree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.service.NotificationCountService;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.welrovan.themefree.wallpaper.AutoWallpaperChanger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.ItemTypeB;
import app.desktop.FolderIconView;
import app.desktop.PhotoAppView;
import app.desktop.WigglingAppView;
import app.library.page.BasePageView;
import app.model2.FolderItem;
import app.model2.ThemeIcon;
import app.widget.picker.WidgetPickerView;
import app.widget4.BaseWidgetView;
import db.DockPanel;
import home.CardPager;
import home.photos.PhotoWidget;
import util.CircularRevealUtil;

/**
 * The launcher (category HOME): pages of the installed launchable apps as themed icons plus the
 * dock, the widget panel and the App Library. Setting and theme changes arrive as broadcasts.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Both a screen id for showScreen and the request code that onActivityResult matches.
     */
    public static final int SCREEN_PHOTOS = 3;
    public CardPager cardPager;
    /**
     * When 8, copied photos go to the widget's photoPaths; any other value sends them to
     * otherPaths.
     */
    public int widgetType;
    /**
     * Rebuilt by loadApps; a category change (id 3) edits these icons in place.
     */
    public final ArrayList<ThemeIcon> apps = new ArrayList<>();
    public final AutoWallpaperChanger wallpaperChanger = new AutoWallpaperChanger(this);
    public final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSettingChanged(intent);
        }
    };

    /** Page life: the minute tick and time or zone changes redraw the clocks, a new day the dates, the battery its card. */
    public final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Only cells holding an ItemTypeB are refreshed on a battery change, and they are
                // cast to PhotoAppView; other panel widgets are left as they are.
                for (WigglingAppView v : cardPager.statusPanel.widgets) if (v.getApps() instanceof ItemTypeB) ((PhotoAppView) v).updateContent();
                return;
            }
            // A date change refreshes each page's items; a minute tick or a time or time-zone
            // change clears them.
            for (BasePageView p : cardPager.pages) {
                if (Intent.ACTION_DATE_CHANGED.equals(action)) p.refreshItems();
                else p.clearItems();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp app = (MyApp) getApplication();
        String dir = CircularRevealUtil.getThemeDir(this);
        // The theme is loaded only when none is loaded yet and a theme folder is stored; an empty
        // folder string means no theme was chosen.
        if (app.themeConfig == null && !dir.isEmpty()) app.loadTheme(dir);
        cardPager = new CardPager(this);
        cardPager.listener = new PagerListener(this);
        // Must follow the CardPager's creation, because the wallpaper is read from the pager.
        showWallpaper();
        setContentView(cardPager);
        applyNavigationBar();
        loadApps();
        IntentFilter filter = new IntentFilter(ActivityChangeWallpaper.SETTING_CHANGE);
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so the filter needs this scheme to match
        // them at all.
        packages.addDataScheme("package");
        IntentFilter time = new IntentFilter(Intent.ACTION_TIME_TICK);
        time.addAction(Intent.ACTION_TIME_CHANGED);
        time.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        time.addAction(Intent.ACTION_DATE_CHANGED);
        time.addAction(Intent.ACTION_BATTERY_CHANGED);
        // RECEIVER_EXPORTED exists from API 33; it lets broadcasts from outside this app, such as
        // the setting-change action, reach these receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(settingReceiver, filter, Context.RECEIVER_EXPORTED);
            registerReceiver(settingReceiver, packages, Context.RECEIVER_EXPORTED);
            registerReceiver(timeReceiver, time, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(settingReceiver, filter);
            registerReceiver(settingReceiver, packages);
            registerReceiver(timeReceiver, time);
        }
        // Starts the automatic wallpaper changer at launch; id 10 and above restart it later.
        wallpaperChanger.restart();
    }

    public void showWallpaper() {
        Drawable wallpaper = cardPager.wallpaper();
        // Without a wallpaper, the window falls back to plain black.
        if (wallpaper != null) getWindow().setBackgroundDrawable(wallpaper);
        else getWindow().setBackgroundDrawableResource(android.R.color.black);
    }

    /** The launchable apps (MAIN/LAUNCHER) as icons, sorted by label. */
    public static ArrayList<ThemeIcon> launchableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(main, 0);
        ArrayList<ThemeIcon> apps = new ArrayList<>();
        for (ResolveInfo info : list) {
            ApplicationInfo ai = info.activityInfo.applicationInfo;
            boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // ApplicationInfo.category exists only from API 26; older systems get -1.
            int category = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ai.category : -1;
            CharSequence label = info.loadLabel(pm);
            // When no label loads, the activity's class name is used as the label.
            ThemeIcon icon = new ThemeIcon(context, label == null ? info.activityInfo.name : label.toString(),
                    info.activityInfo.packageName, info.activityInfo.name, info.loadIcon(pm), system, category);
            // The user the app's shortcuts are asked for (long-press menu).
            icon.user = Process.myUserHandle();
            apps.add(icon);
        }
        Collections.sort(apps, new Comparator<ThemeIcon>() {
            @Override
            public int compare(ThemeIcon a, ThemeIcon b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return apps;
    }

    /** Reads the launchable apps (MAIN/LAUNCHER) and shows them on the pages. */
    public void loadApps() {
        apps.clear();
        apps.addAll(launchableApps(this));
        ((MyApp) getApplication()).applySavedIcons(apps);
        for (ThemeIcon app : apps) app.notificationCount = NotificationCountService.count(app.pkg);
        ((MyApp) getApplication()).updateThemeItems(apps);
        cardPager.setApps(apps);
    }

    /**
     * A setting changed: id 9 is a package's notification count for the icons' badges; id 3 moves
     * an app to another App Library category; an installed or
     * removed package or an icon edited in the icon editor (8) reloads the apps; anything else (theme, icon size, colours) redraws the pages.
     */
    public void onSettingChanged(Intent intent) {
        String action = intent.getAction();
        // Installs, removals and id 8 rebuild the whole list, and later checks are skipped.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action) || intent.getIntExtra("data_id_notification", -1) == 8) {
            loadApps();
            return;
        }
        if (intent.getIntExtra("data_id_notification", -1) == 9) {
            // A missing count gives 0; a null package clears the badges instead of setting one.
            updateBadges(cardPager, intent.getStringExtra("data_pkg"), intent.getIntExtra("data_count", 0));
            return;
        }
        if (intent.getIntExtra("data_id_notification", -1) == 3) {
            String pkg = intent.getStringExtra("data_pkg");
            String cls = intent.getStringExtra("data_class_name");
            for (ThemeIcon app : apps) {
                // Both package and class must match, so only that activity moves; without
                // "data_show_app" the category stays as it is.
                if (app.pkg.equals(pkg) && app.className.equals(cls)) app.category = intent.getIntExtra("data_show_app", app.category);
            }
            ((MyApp) getApplication()).updateThemeItems(apps);
            // The library is rebuilt only if its page already exists.
            if (cardPager.libraryPage != null) cardPager.buildLibrary();
            return;
        }
        // 10: album or auto change switched, 11: interval changed.
        if (intent.getIntExtra("data_id_notification", -1) >= 10) wallpaperChanger.restart();
        MyApp app = (MyApp) getApplication();
        String dir = CircularRevealUtil.getThemeDir(this);
        if (!dir.isEmpty()) app.loadTheme(dir);
        applyNavigationBar();
        showWallpaper();
        cardPager.refreshPages();
    }

    /** Hides or shows the navigation bar as HideNavigationActivity stored it. */
    public void applyNavigationBar() {
        View decor = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // When the bar is shown, both flags are cleared; otherwise both are set. Other visibility
        // bits are kept either way.
        decor.setSystemUiVisibility(CircularRevealUtil.isNavigationBarShown(this) ? decor.getSystemUiVisibility() & ~flags : decor.getSystemUiVisibility() | flags);
    }

    /** Opens a screen of the launcher; 3 picks photos for the photo widget being set up. */
    public void showScreen(int screen) {
        if (screen == SCREEN_PHOTOS) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // The result arrives in onActivityResult under request code 3.
            startActivityForResult(Intent.createChooser(pick, null), SCREEN_PHOTOS);
        } else {
            cardPager.moveTo(screen, 300);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An image picked for a widget editor (avatar or background).
        if (BaseWidgetView.deliverActivityResult(requestCode, resultCode, data)) return;
        // Editor image results are handed off first; only a successful photo pick with data goes
        // on.
        if (requestCode != SCREEN_PHOTOS || resultCode != RESULT_OK || data == null) return;
        ArrayList<Uri> uris = new ArrayList<>();
        // Multiple selection arrives as ClipData; a single pick may come only as getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) uris.add(data.getData());
        PhotoWidget widget = findPhotoWidget(cardPager);
        if (widget == null) return;
        File dir = new File(getFilesDir(), "photos");
        dir.mkdirs();
        for (Uri uri : uris) {
            // nanoTime keeps names apart within one batch. Every copy is named .jpg whatever the
            // image's real format.
            File out = new File(dir, "photo_" + System.nanoTime() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            } catch (Exception e) {
                // A photo that cannot be opened or copied is skipped, and the rest are still
                // copied.
                continue;
            }
            String path = out.getAbsolutePath();
            (widgetType == 8 ? widget.photoPaths : widget.otherPaths).add(path);
            widget.selectedPaths.add(path);
        }
        widget.adapter.notifyDataSetChanged();
        // Opens the last selected photo, so after a pick the newest image is the one shown.
        if (!widget.selectedPaths.isEmpty()) widget.onPhotoClick(widget.selectedPaths.size() - 1);
    }

    /** Hands a package's notification count to every icon cell (pages, dock, open folder); a null package clears them. */
    private static void updateBadges(ViewGroup group, String pkg, int count) {
        // Recurses through every nested ViewGroup, so cells inside pages, the dock and an open
        // folder are all reached.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof FolderIconView) {
                FolderIconView cell = (FolderIconView) child;
                if (pkg != null) cell.updateAppBadge(pkg, count);
                else if (cell.getApps() instanceof ThemeIcon || cell.getApps() instanceof FolderItem) cell.clearBadges();
            } else if (child instanceof ViewGroup) updateBadges((ViewGroup) child, pkg, count);
        }
    }

    private static PhotoWidget findPhotoWidget(ViewGroup group) {
        // Only direct children are searched. Going from the last child down returns the topmost
        // photo widget.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof PhotoWidget) return (PhotoWidget) child;
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new home intent, e.g. pressing Home while the launcher is open, closes any menu and
        // goes back to page 1.
        cardPager.closeMenu();
        cardPager.moveTo(1, 300);
    }

    @Override
    public void onBackPressed() {
        // The last child is drawn on top, so whatever lies over the pages is checked first.
        View top = cardPager.getChildAt(cardPager.getChildCount() - 1);
        // The picker, a setup sheet or an editor over the pages closes first.
        if (top instanceof WidgetPickerView) ((WidgetPickerView) top).dismiss();
        else if (top instanceof DockPanel) ((DockPanel) top).close();
        else if (top instanceof BaseWidgetView) ((BaseWidgetView) top).close();
        else if (cardPager.menuView != null) cardPager.closeMenu();
        else if (cardPager.folderContainer != null && cardPager.indexOfChild(cardPager.folderContainer) != -1) cardPager.folderContainer.close();
        else if (cardPager.editing) cardPager.exitEditMode();
        else cardPager.moveTo(1, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause, which unblocks the page current at that time.
        cardPager.pages.get(cardPager.currentPage).setBlocked(true);
    }

    @Override
    protected void onPause() {
        cardPager.pages.get(cardPager.currentPage).setBlocked(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // One unregister removes the receiver from all its filters, including both filters
        // settingReceiver was registered with.
        unregisterReceiver(settingReceiver);
        unregisterReceiver(timeReceiver);
        // Drops the wallpaper changer's pending run, so it does not fire after the activity is
        // gone.
        wallpaperChanger.handler.removeCallbacks(wallpaperChanger);
        super.onDestroy();
    }

    /** The pager's listener: lets pages and panels reach this activity. */
    public static class PagerListener {
        public final HomeActivity outer;

        public PagerListener(HomeActivity outer) {
            this.outer = outer;
        }
    }
}

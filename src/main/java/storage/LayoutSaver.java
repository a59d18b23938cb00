package storage;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.desktop.AppIconView;
import app.library.page.BasePageView;
import app.library.page.PageView;
import app.model2.FolderItem;
import app.model2.ItemInfo;
import app.model2.ThemeIcon;

/**
 * Keeps the home layout in files/home_layout.json: the dock's items, then the pages' items in order;
 * a folder keeps its title and apps. Apps are stored as package/class.
 */
public final class LayoutSaver {
    private LayoutSaver() {
    }

    public static class Entry {
        public String label;
        public String component;
        public List<String> apps;
    }

    private static File file(Context context) {
        return new File(context.getFilesDir(), "home_layout.json");
    }

    private static String key(ThemeIcon app) {
        return app.pkg + "/" + app.className;
    }

    private static void add(List<Entry> out, ItemInfo item) {
        Entry e = new Entry();
        e.label = item.label;
        if (item instanceof ThemeIcon) e.component = key((ThemeIcon) item);
        else if (item instanceof FolderItem) {
            e.apps = new ArrayList<>();
            for (ThemeIcon app : ((FolderItem) item).items) e.apps.add(key(app));
        } else return;
        out.add(e);
    }

    /** What the file holds: the dock's items and the pages' items. */
    public static class Layout {
        public List<Entry> dock = new ArrayList<>();
        public List<Entry> pages = new ArrayList<>();
        /** Apps removed from home: they stay off the pages (the App Library still lists them). */
        public List<String> hidden = new ArrayList<>();
    }

    /** Saves the pages and the dock; with a null dock the saved dock is kept. */
    public static void saveLayout(Context context, ArrayList<BasePageView> pages, ViewGroup dock) {
        Layout layout = new Layout();
        Layout old = read(context);
        layout.hidden = old.hidden;
        if (dock != null) {
            for (int i = 0; i < dock.getChildCount(); i++) add(layout.dock, ((AppIconView) dock.getChildAt(i)).getApps());
        } else {
            layout.dock = old.dock;
        }
        boolean first = true;
        for (BasePageView p : pages) {
            if (!(p instanceof PageView)) continue;
            // An empty entry marks where the next page starts, so pages keep their own icons.
            if (!first) layout.pages.add(new Entry());
            first = false;
            for (AppIconView v : ((PageView) p).items) add(layout.pages, v.getApps());
        }
        write(context, layout);
    }

    /** Keeps an app off the home pages from now on. */
    public static void hide(Context context, ThemeIcon app) {
        Layout layout = read(context);
        if (!layout.hidden.contains(key(app))) layout.hidden.add(key(app));
        write(context, layout);
    }

    private static void write(Context context, Layout layout) {
        try (FileWriter w = new FileWriter(file(context))) {
            new Gson().toJson(layout, w);
        } catch (Exception ignored) {
        }
    }

    private static Layout read(Context context) {
        try (FileReader r = new FileReader(file(context))) {
            Layout layout = new Gson().fromJson(r, Layout.class);
            if (layout != null && layout.dock != null && layout.pages != null) {
                if (layout.hidden == null) layout.hidden = new ArrayList<>();
                return layout;
            }
        } catch (Exception ignored) {
        }
        return new Layout();
    }

    private static void resolve(List<Entry> entries, HashMap<String, ThemeIcon> byKey, List<ItemInfo> out) {
        for (Entry e : entries) {
            if (e.component != null) {
                ThemeIcon app = byKey.remove(e.component);
                if (app != null) out.add(app);
            } else if (e.apps != null) {
                FolderItem folder = new FolderItem(e.label);
                for (String k : e.apps) {
                    ThemeIcon app = byKey.remove(k);
                    if (app != null) folder.items.add(app);
                }
                if (folder.items.size() > 1) out.add(folder);
                else out.addAll(folder.items);
            } else out.add(null);
        }
    }

    /**
     * The saved layout over the installed apps: fills dock and returns the page items, with a null
     * where a new page starts. With no saved layout the dock gets the first four apps. Apps new since the save are added at the end.
     */
    public static ArrayList<ItemInfo> loadLayout(Context context, List<ThemeIcon> apps, List<ItemInfo> dock) {
        HashMap<String, ThemeIcon> byKey = new HashMap<>();
        for (ThemeIcon app : apps) byKey.put(key(app), app);
        Layout layout = read(context);
        for (String k : layout.hidden) byKey.remove(k);
        boolean fresh = layout.dock.isEmpty() && layout.pages.isEmpty();
        resolve(layout.dock, byKey, dock);
        ArrayList<ItemInfo> out = new ArrayList<>();
        resolve(layout.pages, byKey, out);
        for (ThemeIcon app : apps) {
            if (!byKey.containsKey(key(app))) continue;
            if (fresh && dock.size() < 4) dock.add(app);
            else out.add(app);
        }
        return out;
    }
}

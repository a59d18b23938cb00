/*
 * Saves and restores a list of items as JSON: the constructor snapshots the non-null items of the
 * given views, run() writes each one's class name and Gson tree to a file in the app's private
 * files directory, and load() rebuilds objects from those names. Writes and reads are serialised
 * on the class lock, so a save running on another thread cannot interleave with a load in this
 * process.
 */
package app.load;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import app.desktop.WigglingAppView;
import app.model2.ItemInfo;
import app.model2.WidgetItem;

/**
 * Keeps the widget panel in files/widgets.json: each widget's class and its fields, in screen
 * order. Mode 1 saves the given views' items; load() reads them back.
 */
public class ItemLoader implements Runnable {
    public final ArrayList<ItemInfo> items = new ArrayList<>();
    public final Context context;
    public final int mode;

    public ItemLoader(ArrayList<WigglingAppView> widgets, Context context, int mode) {
        for (WigglingAppView view : widgets) {
            // The items are collected here, on the caller's thread, so run() works only on this
            // list and never touches the views.
            if (view.getApps() != null) items.add(view.getApps());
        }
        this.context = context.getApplicationContext();
        this.mode = mode;
    }

    public static File file(Context context) {
        return new File(context.getFilesDir(), "widgets.json");
    }

    @Override
    public void run() {
        // Any mode other than 1 makes run() a no-op.
        if (mode != 1) return;
        Gson gson = new Gson();
        JsonArray array = new JsonArray();
        for (ItemInfo item : items) {
            try {
                JsonObject entry = new JsonObject();
                // Storing the runtime class name lets load() rebuild the concrete subclass, which
                // Gson alone could not tell from the data.
                entry.addProperty("type", item.getClass().getName());
                entry.add("data", gson.toJsonTree(item));
                array.add(entry);
            } catch (RuntimeException ignored) {
                // an item Gson cannot write is left out
            }
        }
        synchronized (ItemLoader.class) {
            // FileOutputStream truncates the file, so each save replaces it with the whole current
            // array.
            try (FileOutputStream out = new FileOutputStream(file(context))) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    // The saved widgets, skipping entries whose class no longer exists.
    public static ArrayList<WidgetItem> load(Context context) {
        ArrayList<WidgetItem> list = new ArrayList<>();
        synchronized (ItemLoader.class) {
            try {
                // A missing or unreadable file, or text that is not a JSON array, ends in the
                // outer catch with an empty list.
                String json = new String(Files.readAllBytes(file(context).toPath()), StandardCharsets.UTF_8);
                Gson gson = new Gson();
                for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                    try {
                        JsonObject o = e.getAsJsonObject();
                        Class<?> type = Class.forName(o.get("type").getAsString());
                        // An entry whose class is not a WidgetItem fails this cast and is skipped,
                        // like one whose data Gson cannot read, while the rest keep their order.
                        list.add((WidgetItem) gson.fromJson(o.get("data"), type));
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return list;
    }
}

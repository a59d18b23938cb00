/*
 * Shows the store's themes as a RecyclerView of text rows, filled from a JSON list that is
 * downloaded on a worker thread. onCreateView builds the adapter and then starts load(). load
 * parses the response with Gson into StoreTheme objects and posts back to the main thread, where
 * items is replaced and the adapter refreshed. Adapter position 0 is a blank row, so every theme
 * sits one position after its index in items. Tapping a row passes its StoreTheme to
 * callbackHandler.launchShowTheme when a handler is set.
 */
package app.themelist;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.themefree.custom.TextM;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;

import ads.NativeAdHolder;
import app.libversion.CallbackHandler;
import app.themedata.StoreTheme;

/**
 * Themes tab: the store's theme list (row 0 is the native-ad slot); a tapped theme opens its
 * detail screen through the tab's CallbackHandler.
 */
public class AdapterHolder extends Fragment {
    /**
     * Must return a JSON array whose field names match StoreTheme's fields, since Gson fills those
     * fields by name.
     */
    public static final String LIST_URL = "https://themes.example/mytheme/master/themes.json";
    public NativeAdHolder adHolder;
    public CallbackHandler callbackHandler;
    /**
     * Only changed on the main thread: the worker parses into its own list and posts the swap.
     */
    public final ArrayList<StoreTheme> items = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                // One more than the theme count, for the row at position 0, so an empty list still
                // shows that single row.
                return items.size() + 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                // Every row uses the same view type, so the blank row is just a TextM bound with
                // no text.
                TextM row = new TextM(parent.getContext());
                int w = parent.getResources().getDisplayMetrics().widthPixels;
                row.setPadding(w / 25, w / 25, w / 25, w / 25);
                row.setTextColor(Color.BLACK);
                // Text size is 4.2% of the screen width in px, for example 45.36 px on a 1080 px
                // screen.
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.2f / 100);
                row.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView row = (TextView) holder.itemView;
                if (position == 0) {
                    // A recycled row can arrive with an earlier theme's text and listener, so both
                    // are cleared here.
                    row.setText(null);
                    row.setOnClickListener(null);
                    return;
                }
                // Shifted by one for row 0: position 3 shows items.get(2).
                StoreTheme item = items.get(position - 1);
                row.setText(item.name);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The StoreTheme is captured at bind time; taps before a handler is set do
                        // nothing.
                        if (callbackHandler != null) callbackHandler.launchShowTheme(item);
                    }
                });
            }
        };
        list.setAdapter(adapter);
        // Every new view starts another download, and a result that arrives later refreshes
        // whichever adapter is current at that time.
        load();
        return list;
    }

    // Reads the theme list off the UI thread; an unreachable list leaves the tab empty.
    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Reader reader = new InputStreamReader(new URL(LIST_URL).openStream())) {
                    ArrayList<StoreTheme> loaded = new Gson().fromJson(reader, new TypeToken<ArrayList<StoreTheme>>() {
                    }.getType());
                    // A null parse result leaves the current items unchanged.
                    if (loaded != null) main.post(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            items.addAll(loaded);
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}

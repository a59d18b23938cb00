/*
 * Shows a full-screen widget picker over the home screen: a dimming scrim and a rounded panel with
 * a search bar above a list of apps and their widgets. The host sets pageHost and statusView
 * before attaching it. Attaching animates the panel in and starts WidgetListLoader, whose handler
 * message lets AdapterRefreshCallback fill the adapter on the main thread. Search callbacks filter
 * the shown rows by app label, and choosing an item opens a preview or its own page through
 * pageHost, sometimes after a Dexter permission check. A tap on the root view calls dismiss(),
 * while a completed swipe ends in PanelCloseCallback.
 */
package app.widget.picker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;

import home.CardPager;
import app.launcher.FolderState;

import com.welrovan.themefree.R;

import java.util.List;
import search.SearchBarView;
import entries.AppEntryListener;
import entries.AppWidgetEntry;
import widgetpicker.WidgetPicker;
import clock.ClockPage;
import app.launcher.tasks.UiRunnable;
import grid.WidgetSpan;
import weather.WeatherPage;
import theme.picker.AppListAdapter;
import ui.widget.SearchBar;
import ui.widget.SwipeController;
import widgetpreview.WidgetPreviewCard;
import util.ViewUtils;

import java.util.ArrayList;
import widgetpreview.WidgetSetupPage;

@SuppressLint("WrongConstant")
public class WidgetPickerView extends RelativeLayout implements WidgetPicker {
    /**
     * Built over widgetItems; its shownApps list is what appears on screen, and both the search
     * callbacks and AdapterRefreshCallback rewrite it.
     */
    public final AppListAdapter adapter;
    /**
     * Set by the host; PanelCloseCallback passes it back to pageHost.setStatusView after a swipe
     * dismissal.
     */
    public FolderState statusView;
    /**
     * Filled by WidgetListLoader on a worker thread, with a null first row, and passed to the
     * adapter.
     */
    public final ArrayList<AppWidgetEntry> widgetItems = new ArrayList<>();
    /**
     * A translucent black layer filling the view; it fades in on attach and out on dismiss.
     */
    public final View scrim;
    /**
     * Passed as the anchor to every pageHost.showPage call made by this view and its permission
     * listeners.
     */
    public final RelativeLayout panel;
    public final SearchBarView searchBar;
    /**
     * Must be set before attach, because onAttachedToWindow does nothing while it is null, and
     * dismiss and showPageForTitle use it without a null check.
     */
    public CardPager pageHost;

    @SuppressLint("ResourceType")
    public WidgetPickerView(Context context) {
        super(context);
        scrim = new View(context);
        scrim.setBackgroundColor(Color.parseColor("#20000000"));
        // Starts invisible so that onAttachedToWindow can fade it in.
        scrim.setAlpha(0);
        this.addView(scrim, -1, -1);
        // Any click that reaches the picker's root view closes it.
        this.setOnClickListener(new DismissClickListener(this));
        // The sizes below scale with the screen width w; for example, w = 1080 gives a 226 px
        // corner radius, a 280 px top gap and a 224 px search bar.
        int w = this.getResources().getDisplayMetrics().widthPixels;
        this.panel = new RelativeLayout(context);
        this.panel.setBackground(ViewUtils.createRoundedBackground(Color.parseColor("#faf7f7f7"), w * 21 / 100));
        // Pivots at the top centre, so any scaling is anchored to the panel's top edge.
        this.panel.setPivotX(w / 2F);
        this.panel.setPivotY(0F);
        LayoutParams pLp = new LayoutParams(-1, -1);
        pLp.setMargins(0, w * 26 / 100, 0, 0);
        this.addView(this.panel, pLp);
        this.searchBar = new SearchBarView(context);
        // A fixed id that the list's BELOW rule refers to.
        this.searchBar.setId(22);
        this.searchBar.setSearchResult(new SearchBar.SearchBarCallback() {
            @Override
            public void onSearchOpened() {
                // Opening search empties the list until a query is typed.
                AppListAdapter adapter = WidgetPickerView.this.adapter;
                adapter.shownApps.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchClosed() {
                // Closing search shows every row of allApps again, just as AdapterRefreshCallback
                // does.
                AppListAdapter adapter = WidgetPickerView.this.adapter;
                adapter.shownApps.clear();
                adapter.shownApps.addAll(adapter.allApps);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onQueryChanged(String query) {
                AppListAdapter adapter = WidgetPickerView.this.adapter;
                adapter.shownApps.clear();
                // An empty query leaves the list empty rather than showing everything. Matching is
                // a case-insensitive substring test on the label, so "cal" matches "Calendar".
                if (!query.isEmpty()) {
                    for (AppWidgetEntry app : adapter.allApps) {
                        if (app != null && app.app.label.toLowerCase().contains(query.toLowerCase())) {
                            adapter.shownApps.add(app);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
        // Rows reach this picker through getPicker().
        AppEntryListener callback = new AppEntryListener() {
            @Override
            public WidgetPicker getPicker() {
                return WidgetPickerView.this;
            }
        };
        this.adapter = new AppListAdapter(this.widgetItems, callback);
        this.panel.addView(this.searchBar, -1, (int) (20.8F * w / 100F));
        RecyclerView rv = new RecyclerView(context, null);
        rv.setAdapter(this.adapter);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        LayoutParams rvLp = new LayoutParams(-1, -1);
        rvLp.addRule(BELOW, this.searchBar.getId());
        this.panel.addView(rv, rvLp);
        PanelCloseCallback onDismiss = new PanelCloseCallback(this);
        // Links the list and the panel to swipe-to-dismiss and runs PanelCloseCallback once the
        // dismissal completes; the instance is not kept in a field.
        new SwipeController(rv, this.panel, true, onDismiss);
    }

    /**
     * Once added over the home screen (pageHost and statusView set by the host): fades the scrim
     * in, slides the panel up and loads the installed app widgets on a worker thread.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.pageHost == null) return;
        this.scrim.animate().alpha(1F).setDuration(300L).start();
        // Starts the panel one host height lower, so it slides up to its resting place.
        this.panel.setTranslationY(this.pageHost.getHeight());
        this.panel.animate().translationY(0F).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.3F)).start();
        // The providers are read here on the main thread; only the grouping runs on the worker
        // thread.
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(getContext()).getInstalledProviders();
        // The Handler is bound to the main looper, so AdapterRefreshCallback touches the adapter
        // on the UI thread.
        new Thread(new WidgetListLoader(this, providers, this.pageHost, new Handler(Looper.getMainLooper(), new AdapterRefreshCallback(this)))).start();
    }

    /**
     * Fades the scrim out, turns off the search input and slides the panel down by the host height
     * while resetting its scale; pageHost must not be null here.
     */
    public void dismiss() {
        this.scrim.animate().alpha(0F).setDuration(300L).start();
        this.searchBar.searchInput.setActive(false);
        this.panel.animate()
                .scaleX(1F).scaleY(1F)
                .translationY(this.pageHost.getHeight())
                .setDuration(350L)
                .setInterpolator(new DecelerateInterpolator(1.3F))
                .withEndAction(new UiRunnable(this))
                .start();
    }

    /**
     * Builds a preview page for one widget of an app and shows it over the panel, with the same
     * preview image filling all three cards.
     */
    public void showWidgetDetail(AppWidgetEntry parentEntry, AppWidgetProviderInfo targetWidget) {
        WidgetPreviewCard preview = new WidgetPreviewCard(this.getContext());
        preview.widgetInfo = targetWidget;
        WidgetSpan awi = new WidgetSpan(2, 2, parentEntry.app.label);
        preview.widgetSpan = awi;
        // Stores the provider as its flattened component name, in the form package/class.
        awi.provider = targetWidget.provider.flattenToString();
        preview.setHeader(parentEntry.app.label, R.drawable.sel_add_widget_system);
        // The icon size is 12.5% of the screen width, for example 135 px at 1080.
        ViewUtils.loadAppIcon(preview.iconView, parentEntry.app, (int) (preview.getContext().getResources().getDisplayMetrics().widthPixels * 12.5F / 100F));
        preview.setTexts(new int[]{R.string.title_system}, new int[]{R.string.content_system});
        // Loaded at the screen density; the result is null when the provider has no preview, which
        // leaves the cards blank.
        Drawable pre = targetWidget.loadPreviewImage(preview.getContext(), preview.getResources().getDisplayMetrics().densityDpi);
        ImageView iv = new ImageView(preview.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageDrawable(pre);
        // Each card gets its own ImageView, because a view can have only one parent; only the
        // drawable is shared.
        preview.getCard(0).addView(iv, -1, -1);
        preview.getCard(0).setCardBackgroundColor(Color.parseColor("#eeeeee"));
        ImageView iv1 = new ImageView(preview.getContext());
        iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv1.setImageDrawable(pre);
        preview.getCard(1).addView(iv1, -1, -1);
        preview.getCard(1).setCardBackgroundColor(Color.parseColor("#eeeeee"));
        ImageView iv2 = new ImageView(preview.getContext());
        iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv2.setImageDrawable(pre);
        preview.getCard(2).addView(iv2, -1, -1);
        preview.getCard(2).setCardBackgroundColor(Color.parseColor("#eeeeee"));
        // Passes false, like the clock page; weather and the two permission-granted pages pass
        // true.
        this.pageHost.showPage(preview, this.panel, false);
    }

    @Override
    public void addWidget(AppWidgetEntry entry, AppWidgetProviderInfo info) {
        // Choosing a widget only opens its preview; nothing is added to the home screen here.
        showWidgetDetail(entry, info);
    }

    @Override
    public final void showPageForTitle(int title) {
        // The colour clock and the weather have pages of their own; other titles a setup page.
        if (title == R.string.color_clock) {
            this.pageHost.showPage(new ClockPage(this.getContext()), this.panel, false);
        } else if (title == R.string.weather) {
            // Weather is the only page shown directly from this method with true.
            this.pageHost.showPage(new WeatherPage(this.getContext()), this.panel, true);
        } else if (title == R.string.photo) {
            // The photo and contact widgets need the storage or contacts permission first.
            Dexter.withContext(getContext()).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new ExtraPermissionListener(this)).check();
        } else if (title == R.string.contacts) {
            // The result goes to ShortcutPermissionListener, which opens SharePermissionPage on
            // grant; a photo request goes to ExtraPermissionListener and ThemePage instead.
            Dexter.withContext(getContext()).withPermission(Manifest.permission.READ_CONTACTS).withListener(new ShortcutPermissionListener(this)).check();
        } else {
            // The launcher's other widgets (clock, countdown, day counter, calendar, battery, analog clock).
            View page = WidgetSetupPage.forTitle(getContext(), title);
            // If WidgetSetupPage returns null for a title it does not handle, nothing is shown.
            if (page != null) this.pageHost.showPage(page, this.panel, false);
        }
    }
}

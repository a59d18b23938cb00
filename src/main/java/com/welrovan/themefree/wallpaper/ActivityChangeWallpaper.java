/*
 * Screen for the automatic wallpaper change setting: it lists saved wallpaper albums in a grid,
 * lets the user pick the active album and the change interval, and tells the launcher about each
 * change by broadcast. ChangeWallpaperPage builds the list from albums stored as JSON in shared
 * preferences and owns a dimmed overlay holding a WallpaperIntervalView. That view reaches the
 * page back through its WallpaperSelectionListener. The chosen album id and interval are written
 * to shared preferences before the broadcast is sent.
 */
package com.welrovan.themefree.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.WallpaperAdapter;
import app.activity.FullscreenActivity;
import app.libversion.CallbackHandler;

import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.Objects;

import model.AlbumData;
import theme.picker2.IconLabelView;
import theme.picker2.WallpaperListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import util.CircularRevealUtil;
import util.ViewUtils;
import app.permissionguide.BasePage;

@SuppressLint("WrongConstant")
public class ActivityChangeWallpaper extends FullscreenActivity {
    /** The one settings broadcast action; HomeActivity listens for it. */
    public static final String SETTING_CHANGE = "com.ioslauncher.sampleapp.setting_change";

    /**
     * Phát thông báo thay đổi cài đặt cho launcher.
     */
    public void broadcastSettingChanged() {
        Intent intent = new Intent(SETTING_CHANGE);
        // Callers of this method send extra 10; the interval picker sends the same action with 11.
        intent.putExtra("data_id_notification", 10);
        sendBroadcast(intent);
    }

    /** View chọn khoảng thời gian tự đổi hình nền. */
    public class WallpaperIntervalView extends CardView implements View.OnClickListener {
        /**
         * Interval choices in milliseconds, 5 to 30 seconds; index i also picks labels[i], and
         * each value doubles as its label's view id.
         */
        public final int[] intervals = {5000, 10000, 15000, 20000, 25000, 30000};
        /**
         * Interval currently marked; it is compared against intervals to draw the dot, so a stored
         * value not in the list marks no label.
         */
        public long selectedInterval;
        public final IconLabelView[] labels;
        /**
         * Must be a WallpaperSelectionListener, since onClick casts it to reach the page; the page
         * sets it after construction.
         */
        public WallpaperListener selectionListener;

        @SuppressLint("WrongConstant")
        public WallpaperIntervalView(Context context) {
            super(context, null);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            setCardBackgroundColor(Color.WHITE);
            // Elevation and corner radius scale with screen width, e.g. 1080 px gives 33.48 px
            // elevation and a 16.2 px radius.
            setCardElevation(3.1f * screenWidth / 100);
            setRadius((float) screenWidth * 1.5f / 100);

            SharedPreferences prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // Falls back to 5000 ms when nothing is stored; onClick writes the same key.
            selectedInterval = prefs.getLong("time_wallpaper", 5000);
            
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            addView(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            LinearLayout topRow = new LinearLayout(context);
            topRow.setOrientation(LinearLayout.HORIZONTAL);
            // Each row is a tenth of the screen width tall, and each label is a fifth of it wide,
            // so three labels fill 60% of a row.
            layout.addView(topRow, LinearLayout.LayoutParams.WRAP_CONTENT, screenWidth / 10);

            LinearLayout bottomRow = new LinearLayout(context);
            bottomRow.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(bottomRow, LinearLayout.LayoutParams.WRAP_CONTENT, screenWidth / 10);
            
            labels = new IconLabelView[6];

            for (int i = 0; i < intervals.length; i++) {
                IconLabelView label = new IconLabelView(context);
                label.setText(ViewUtils.formatInterval(intervals[i]));
                label.setId(intervals[i]);
                label.setTextColor(Color.BLACK);
                label.setOnClickListener(this);
                // The first three intervals go in the top row and the last three in the bottom
                // one.
                if (i < 3) {
                    topRow.addView(label, screenWidth * 20 / 100, LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    bottomRow.addView(label, screenWidth * 20 / 100, LinearLayout.LayoutParams.MATCH_PARENT);
                }
                labels[i] = label;
            }
            
            refreshSelection();
        }

        /** Cập nhật dấu chọn trên các nút. */
        public final void refreshSelection() {
            for (int i = 0; i < labels.length; i++) {
                IconLabelView lbl = labels[i];
                if (selectedInterval != intervals[i]) {
                    lbl.setImage(R.drawable.bg_im_not_choose);
                } else {
                    lbl.setImage(R.drawable.dot_choose_guild);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Finds the clicked label by identity; its index gives the interval.
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] != v) continue;
                selectedInterval = intervals[i];
                refreshSelection();
                long millis = intervals[i];
                ChangeWallpaperPage page = ((WallpaperSelectionListener) selectionListener).page;
                WallpaperAdapter adapter = page.adapter;
                // When the tapped interval equals the adapter's current one, nothing is saved or
                // sent and the overlay stays open.
                if (millis != adapter.intervalMillis) {
                    // The adapter keeps its own copy of the interval, and only item 0 is redrawn
                    // for it.
                    adapter.intervalMillis = millis;
                    adapter.notifyItemChanged(0);
                    // Saved before the broadcast; apply() writes to disk in the background.
                    page.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putLong("time_wallpaper", millis).apply();
                    Activity activity = page.activity;
                    Objects.requireNonNull(activity);
                    Intent intent = new Intent(SETTING_CHANGE);
                    intent.putExtra("data_id_notification", 11);
                    activity.sendBroadcast(intent);
                    page.hideOverlay();
                }
                break;
            }
        }
    }

    /** Trang thiết lập hình nền. */
    public class ChangeWallpaperPage extends BasePage implements WallpaperAdapter.Listener {

        /**
         * Outer activity, so helper listeners can reach broadcastSettingChanged and
         * pickImageLauncher through the page.
         */
        final ActivityChangeWallpaper activity;
        public WallpaperAdapter adapter;
        /**
         * Albums in adapter order; album i sits at adapter position i + 2.
         */
        public final ArrayList<AlbumData> wallpapers;
        public final RelativeLayout overlay;
        public final WallpaperIntervalView intervalSelector;

        public ChangeWallpaperPage(Context context) {
            super(context);
            this.activity = ActivityChangeWallpaper.this;
            buildLayout();
            setTitle(R.string.wallpapers);

            SharedPreferences prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            String json;
            // An empty stored string or a JSON null both leave an empty list, so wallpapers is
            // never null.
            if (!(json = prefs.getString("arr_album_wallpaper", "")).isEmpty()) {
                ArrayList<AlbumData> result = new Gson().fromJson(json, new TypeToken<ArrayList<AlbumData>>() {}.getType());
                wallpapers = result != null ? result : new ArrayList<>();
            } else {
                wallpapers = new ArrayList<>();
            }
            adapter = new WallpaperAdapter(context, wallpapers, new AutoChangeSwitchListener(this, context), this);
            RecyclerView rv = new RecyclerView(context, null);
            rv.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);

            // View type 0 spans both columns and takes a full row; every other item takes one of
            // the two columns.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == 0 ? 2 : 1;
                }
            });

            rv.setLayoutManager(layoutManager);

            int mar = (int) getResources().getDimension(R.dimen.mar_item_theme);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The bottom margin equals the navigation bar height, so the last row stays above the
            // bar.
            params.setMargins(mar, 0, mar, CircularRevealUtil.getNavBarHeight(context));
            content.addView(rv, params);

            // The overlay is added after the content so it draws over it; it starts transparent
            // and GONE, and a tap on it fades it out.
            overlay = new RelativeLayout(context);
            overlay.setBackgroundColor(Color.parseColor("#20000000"));
            overlay.setAlpha(0);
            overlay.setOnClickListener(new BackdropClickListener(this));
            overlay.setVisibility(View.GONE);

            addView(overlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            intervalSelector = new WallpaperIntervalView(context);
            intervalSelector.selectionListener = new WallpaperSelectionListener(this);
            RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            selParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            selParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Sits at the end edge, vertically centred, inset by twice the item margin.
            selParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.mar_item_theme) * 2, 0);
            overlay.addView(intervalSelector, selParams);
        }

        @Override
        public void onBackClick(View v) {
            ActivityChangeWallpaper.this.onBackPressed();
        }

        /** Ẩn lớp phủ mờ chọn khoảng thời gian. */
        public final void hideOverlay() {
            // Fades over 300 ms, then HideOverlayTask sets GONE so the transparent overlay no
            // longer takes touches.
            overlay.animate().setDuration(300).alpha(0).withEndAction(new HideOverlayTask(this)).start();
        }

        public void selectWallpaper(int position) {
            // Albums start at adapter position 2, so e.g. position 5 is album 3.
            int index = position - 2;
            Context context = getContext();
            Objects.requireNonNull(wallpapers.get(index));
            // Resets the stored wallpaper time to 0 for the new album.
            CircularRevealUtil.saveWallpaperTime(context, 0L);
            // The old id is kept for the loop below; when it matches no album, e.g. -1, only the
            // new tile is redrawn.
            long id = adapter.selectedId;
            adapter.selectedId = wallpapers.get(index).id;
            CircularRevealUtil.saveAlbumId(context, adapter.selectedId);
            // Vẽ lại ô của album được chọn trước đó
            for (int i = 0; i < wallpapers.size(); i++) {
                if (wallpapers.get(i).id == id) {
                    adapter.notifyItemChanged(i + 2);
                    break;
                }
            }
            adapter.notifyItemChanged(position);
            activity.broadcastSettingChanged();
        }
    }

    /**
     * Registered as a field initializer, which meets the AndroidX rule that result launchers be
     * registered before the activity is created; results go to CallbackHandler.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new CallbackHandler(this));
    public ChangeWallpaperPage page;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        page = new ChangeWallpaperPage(this);
        setContentView(page);
    }

}

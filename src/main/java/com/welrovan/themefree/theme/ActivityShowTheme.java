/*
 * Shows one store theme decoded from the "action_data" extra as JSON, with a swipeable preview
 * strip and a button bar that switches between download and apply. onCreate closes the screen if
 * the extra is missing, empty or decodes to null; otherwise it builds a ThemeDetailView. The
 * view's updateState checks whether an entry named after the theme exists in the theme folder and
 * picks the matching button layout. onResume runs it again, so the buttons reflect the folder each
 * time the screen comes back.
 */
package com.welrovan.themefree.theme;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import com.welrovan.themefree.ui.ActivityApplyTheme;

import app.adapter.ThemeAdapter;
import app.ads.RewardedAdManager;
import base.BaseActivity;
import app.themedata.StoreTheme;
import app.permissionguide.BasePage;
import app.dialog.ProgressDialog;
import app.dialog.SwitchClickListener;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import util.CircularRevealUtil;
import util.ViewUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType"})
public class ActivityShowTheme extends BaseActivity{

    // Raw JSON from the intent, kept after decoding.
    public String themeJson;

    // Set only after the view is built, so it is still null during the constructor and its first
    // updateState.
    public ArrayList<String> ownedThemes;
    public ThemeDetailView detailView;
    // Points to the same decoded object as theme.
    public StoreTheme themeInfo;
    public StoreTheme theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra closes the screen before any view exists.
        themeJson = getIntent().getStringExtra("action_data");
        if (themeJson == null || themeJson.isEmpty()) {
            finish();
            return;
        }
        Gson serializer = new Gson();
        // TypeToken gives Gson the full type; for a plain class this equals StoreTheme.class.
        Type type = new TypeToken<StoreTheme>() {}.getType();
        // theme is the name RewardedAdManager reads the same item under.
        theme = themeInfo = serializer.fromJson(themeJson, type);
        // A JSON null literal decodes to null and also closes the screen.
        if (themeInfo == null) {
            finish();
            return;
        }
        detailView = new ThemeDetailView(this);
        setContentView(detailView);
        ownedThemes = CircularRevealUtil.getOwnedThemes(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // detailView stays null when onCreate returned early, so it has to be checked here.
        if (detailView != null) {
            detailView.updateState();
        }
    }

    public class ThemeDetailView extends BasePage {

        public final TextB buyButton;
        public ProgressDialog progressDialog;
        public final ActivityShowTheme activity = ActivityShowTheme.this;
        public int rateCount;
        public final ImageView deleteButton;
        public final TextB applyButton;
        public final TextM rateButton;
        public final RewardedAdManager rewardedAdManager;

        public ThemeDetailView(Context context) {
            super(context);
            // -1 is the default when "count_rate" was never stored; any stored value hides the
            // rate button below.
            int rateCode = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("count_rate", -1);
            rateCount = rateCode;
            initViews();
            // The title is cut at the first underscore, so "Ocean_v2" shows "Ocean". A name
            // without an underscore is shown whole, and a null name falls back to the app name.
            if (themeInfo.name == null) {
                setTitle(R.string.app_name);
            } else if (themeInfo.name.indexOf("_") == -1) {
                setTitle(themeInfo.name);
            } else {
                String title = themeInfo.name;
                setTitle(title.substring(0, title.indexOf("_")));
            }
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // At 1080 px wide, btnHeight is 216 and padding is 43.
            int btnHeight = screenWidth / 5;
            int padding = 4 * screenWidth / 100;

            rateButton = new TextM( context);
            {
                // Fixed id, so the toolbar can be placed ABOVE this button.
                rateButton.setId(544);
                rateButton.setOnClickListener(new ShowDialogClickListener(this));
                rateButton.setText(R.string.content_rate);
                // Text size is 3% of the width: 32.4 px at 1080.
                rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3/100f));
                rateButton.setTextColor(Color.parseColor("#3478f6"));
                rateButton.setGravity(Gravity.CENTER);
                rateButton.setPadding(padding/2, padding/2, padding/2, padding/2);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.setMargins(0, 0, 0,0);
                rootLayout.addView(rateButton, lp);
                if (rateCount!=-1){
                    // INVISIBLE keeps the button's space, so the toolbar above it
                    // does not move.
                    rateButton.setVisibility(View.INVISIBLE);
                }
            }
            final LinearLayout btnToolbar = new LinearLayout(context);
            {
                // Fixed id, so the preview list can be placed ABOVE the toolbar.
                btnToolbar.setId(555);

                // buttons slide in and out horizontally
                float offset = -(btnHeight + padding);
                // The target is left null because LayoutTransition sets each child as the target
                // when it runs. The offset is -(216 + 43) = -259 px at 1080, so buttons slide in
                // from the left and out to the left.
                ObjectAnimator disappearing = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0F, offset));
                disappearing.setDuration(300L);
                ObjectAnimator appearing = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offset, 0.0F));
                appearing.setDuration(300L);

                LayoutTransition anim = new LayoutTransition();
                anim.setAnimator(LayoutTransition.APPEARING, appearing);
                anim.setAnimator(LayoutTransition.DISAPPEARING, disappearing);
                btnToolbar.setLayoutTransition(anim);

                btnToolbar.setOrientation(LinearLayout.HORIZONTAL);
                // The toolbar is 15% of the width tall (162 px at 1080) and sits above the rate
                // button.
                int h = screenWidth * 15 / 100;
                RelativeLayout.LayoutParams lpEdit = new RelativeLayout.LayoutParams(MATCH_PARENT, h);
                lpEdit.addRule(RelativeLayout.ABOVE,rateButton.getId());

                rootLayout.addView(btnToolbar, lpEdit);
            }

            {
                deleteButton = new ImageView(context);
                deleteButton.setBackgroundResource(R.drawable.sel_im_delete_theme);
                deleteButton.setImageResource(R.drawable.ic_delete_theme);

                int pad = btnHeight / 8;
                deleteButton.setPadding(pad, pad, pad, pad);
                // The delete button is btnHeight wide and as tall as the toolbar, with padding of
                // btnHeight / 8, which is 27 at 1080.
                LinearLayout.LayoutParams lpEdit2 = new LinearLayout.LayoutParams(btnHeight, MATCH_PARENT);
                lpEdit2.setMargins(padding, padding, 0, 0);
                btnToolbar.addView(deleteButton, lpEdit2);
            }

            {
                applyButton = new TextB(context);
                applyButton.setTextColor(Color.WHITE);
                applyButton.setGravity(Gravity.CENTER);
                applyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.4f * screenWidth / 100));

                // Apply and buy have equal weight 2, so they split the remaining width when both
                // are visible.
                LinearLayout.LayoutParams lpSave = new LinearLayout.LayoutParams(0, MATCH_PARENT, 2.0F);
                lpSave.setMargins(padding, padding, padding, 0);
                btnToolbar.addView(applyButton, lpSave);
            }

            {
                buyButton = new TextB(context);
                buyButton.setTextColor(Color.WHITE);
                buyButton.setGravity(Gravity.CENTER);
                buyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
                buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.4f * screenWidth / 100));
                buyButton.setText(R.string.buy_theme);

                LinearLayout.LayoutParams lpSave = new LinearLayout.LayoutParams(0, MATCH_PARENT, 2.0F);
                lpSave.setMargins(0, padding, padding, 0);
                btnToolbar.addView(buyButton, lpSave);
            }

            // Listeners are attached only after all three buttons exist.
            deleteButton.setOnClickListener(new DeleteThemeClickListener(this));
            applyButton.setOnClickListener(new SwitchClickListener(this));
            buyButton.setOnClickListener(new ThemeBindClickListener(this));

            RecyclerView listView = new RecyclerView(context, null);
            {
                String previewUrl = themeInfo.previewUrl;
                // With a non-empty previewUrl the previews are used as given. Otherwise empty
                // entries are skipped, entries containing the hosting marker are kept unchanged,
                // and bare names get the fixed preview base prefixed.
                if (previewUrl != null && !previewUrl.isEmpty()) {
                    ArrayList<String> list = themeInfo.previews;
                    ThemeAdapter adapter = new ThemeAdapter(list);
                    listView.setAdapter(adapter);
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    for (String url : themeInfo.previews) {
                        if (url == null || url.isEmpty()) continue;
                        if (url.contains("dropboxusercontent")) {
                            list.add(url);
                        } else {
                            url = "https://themes.example/mytheme/master/preview/" + url;
                            list.add(url);
                        }
                    }
                    ThemeAdapter adapter2 = new ThemeAdapter(list);
                    listView.setAdapter(adapter2);
                }
                listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
                // Snaps to one preview per swipe.
                new PagerSnapHelper().attachToRecyclerView(listView);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                lp.addRule(RelativeLayout.ABOVE, btnToolbar.getId());
                rootLayout.addView(listView, lp);
            }
            // Sets the first button state; onResume repeats this call.
            updateState();
           // The default theme's delete button is hidden; showApplyState keeps it hidden when
           // onResume runs updateState again.
           if (themeInfo.name!=null && themeInfo.name.equals(getString(R.string.theme_default))){
                deleteButton.setVisibility(View.GONE);
            }
            // grantReward casts the callback to RewardImpl to reach this view.
            rewardedAdManager = new RewardedAdManager(ActivityShowTheme.this, new RewardImpl(this));
        }

        /**
         * Looks for an entry in the theme folder whose name exactly equals themeInfo.name. A
         * missing or unreadable folder lists as null and counts as not downloaded.
         */
        public void updateState() {
            boolean dlCheck = false;
            String[] filelist = new File(ViewUtils.getThemeFolder(getContext())).list();
            if (filelist != null && filelist.length > 0) {
                for (String file : filelist) {
                    if (file.equals(themeInfo.name)) {
                        dlCheck = true; break;
                    }
                }
            }
            // A theme on disk is applied from the theme folder (SwitchClickListener reads folder).
            if (dlCheck) themeInfo.folder = ViewUtils.getThemeFolder(getContext());
            // Download is shown only when the price is 0 or more and the theme is not on disk. For
            // example, price 0 and absent shows download, while price -1 shows apply even when
            // absent.
            if (themeInfo.price >= 0 && !dlCheck) {
                showDownloadState();
            } else {
                showApplyState();
            }
        }

        /** Reward callback that lets RewardedAdManager reach this view to download the theme. */
        public class RewardImpl implements RewardedAdManager.RewardCallback {
            public final ThemeDetailView detailView;

            public RewardImpl(ThemeDetailView detailView) {
                this.detailView = detailView;
            }
        }

        /**
         * Broadcasts a SETTING_CHANGE intent, then starts ActivityApplyTheme with NEW_TASK and
         * CLEAR_TASK, which finishes this screen and every activity below it in the task.
         */
        public void sendSettingChanged() {
            Intent settingsIntent = new Intent(ActivityChangeWallpaper.SETTING_CHANGE);
            settingsIntent.putExtra("data_id_notification", 5);
            getContext().sendBroadcast(settingsIntent);
            // The greeting screen (ActivityApplyTheme) follows every apply and leads back to a fresh store.
            getContext().startActivity(new Intent(getContext(), ActivityApplyTheme.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }

        @Override
        public void onBackClick(View view) {
            // Goes through the activity's back handling.
            ActivityShowTheme.this.onBackPressed();
        }

        public void showApplyState() {
            // The buy button is hidden in both states, so apply takes the row next to delete.
            buyButton.setVisibility(View.GONE);
            applyButton.setText(R.string.apply);
            // The default theme is never deletable, also after onResume re-runs updateState.
            deleteButton.setVisibility(getString(R.string.theme_default).equals(themeInfo.name) ? View.GONE : View.VISIBLE);
            applyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            // In apply state the rate button is hidden whatever count_rate holds, and it keeps its
            // space.
            rateButton.setVisibility(View.INVISIBLE);

        }
        @SuppressLint("ResourceType")
        public void showDownloadState() {
            buyButton.setVisibility(View.GONE);
            // GONE here is View.GONE, reached through the view class.
            deleteButton.setVisibility(GONE);
            // The apply button doubles as the download trigger; its click listener does not change
            // between the two states.
            applyButton.setText(R.string.download);
            applyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            rateButton.setVisibility(View.INVISIBLE);
        }
    }
}

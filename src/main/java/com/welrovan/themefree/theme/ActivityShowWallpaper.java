/*
 * Displays one wallpaper full screen from a JSON intent extra, with share and set buttons along
 * the bottom and a download button when a thumbnail URL exists. onCreate decodes the extra into
 * wallpaperInfo, builds the page in code and starts a Glide load whose listener depends on which
 * URL is present. A button tap stores an action code in the action field and calls runAction.
 * runAction either starts a FollowUpRunnable on a new thread behind the progress dialog or calls
 * performAction directly, and performAction reads action to choose between sharing and setting.
 */
package com.welrovan.themefree.theme;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.launcher.tasks.FollowUpRunnable;
import app.theme.ui.ResultHandler;
import app.theme.ui.ShowWallpaperImageListener;
import app.theme.ui.ShowWallpaperListener;
import app.theme.ui.WallpaperClickListener;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ui.custom.ViewLoading;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.dialog.ProgressDialog;

import json.ItemSerializer;

import com.bumptech.glide.request.RequestOptions;

import app.model3.ImageUrls;

import com.google.gson.reflect.TypeToken;

import util.CircularRevealUtil;
import util.KeyboardUtils;

import app.permissionguide.BasePage;

@SuppressLint("WrongConstant")
public class ActivityShowWallpaper extends BaseActivity {
    /**
     * Default for action until a button is tapped; onClick uses 1 for set, 2 for share and 3 for
     * download.
     */
    public static final int ACTION_NONE = 0;

    public ViewLoading loadingView;
    public View spacer;
    public ImageView downloadButton;
    public ImageUrls wallpaperInfo;
    public Handler handler;
    public ProgressDialog progressDialog;
    /**
     * The page used as the content view; its back arrow routes to the activity's onBackPressed.
     */
    public WallpaperDialog wallpaperDialog;
    /**
     * Action code last chosen in onClick and read later by performAction, including from the media
     * scan callback, so it must be set before runAction is called.
     */
    public int action;

    public class WallpaperDialog extends BasePage {
        public WallpaperDialog(Context context) {
            super(context);
        }

        @Override
        public void onBackClick(View v) {
            ActivityShowWallpaper.this.onBackPressed();
        }
    }

    /**
     * Matches on view ids that addActionButton set equal to the drawable ids, so each case fires
     * for the button showing that icon.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.drawable.ic_download_wallpaper:
                action = 3;
                runAction();
                break;
            case R.drawable.ic_set_wallpaper:
                action = 1;
                runAction();
                break;
            case R.drawable.ic_share_wallpaper:
                action = 2;
                runAction();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        // "data_pkg" becomes the page title and "action_data" holds the wallpaper's JSON; a
        // missing or empty JSON ends the activity before any view is built.
        String imageName = getIntent().getStringExtra("data_pkg");
        String parcel = getIntent().getStringExtra("action_data");
        if (parcel == null || parcel.isEmpty()) {
            finish();
            return;
        }
        wallpaperInfo = new ItemSerializer().fromJson(parcel, new TypeToken<ImageUrls>() {
        }.getType());
        // A JSON that parses to null also ends the activity, so code after this point can read
        // wallpaperInfo fields without checking the object itself.
        if (wallpaperInfo == null) {
            finish();
            return;
        }
        wallpaperDialog = new WallpaperDialog(this);
        wallpaperDialog.setTitle(imageName);
        wallpaperDialog.initTitleBar();
        loadingView = new ViewLoading(this);
        loadingView.setTranY(0);
        int loadingSize = (int) getResources().getDimension(R.dimen.size_im_loading);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        loadParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        wallpaperDialog.addView(loadingView, loadParams);
        loadingView.show();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout actionBar = new LinearLayout(this);
        // A fixed id is needed because the shadow and the image are placed with RelativeLayout
        // ABOVE rules that refer to the bar by id.
        actionBar.setId(323);
        LayoutTransition transition = new LayoutTransition();
        actionBar.setLayoutTransition(transition);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        // Bar height is 12% of the screen width, the same as each button's width, so the buttons
        // come out square; a 1080 px wide screen gives 129 px.
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 12 / 100);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin lifts the bar clear of the navigation bar.
        actionParams.setMargins(0, 0, 0, CircularRevealUtil.getNavigationBarHeight(this));
        wallpaperDialog.contentLayout.addView(actionBar, actionParams);
        View divider = new View(this);
        // Spacer weights run 0.5, 1, 1, 0.5 around three buttons, or 0.5, 1, 0.5 around two, so
        // the edge gaps are half the gaps between buttons.
        actionBar.addView(divider, new LinearLayout.LayoutParams(0, 10, 0.5f));
        addActionButton(actionBar, R.drawable.ic_share_wallpaper);
        View divider2 = new View(this);
        actionBar.addView(divider2, new LinearLayout.LayoutParams(0, 10, 1.0f));
        addActionButton(actionBar, R.drawable.ic_set_wallpaper);
        // The download button and its spacer exist only with a non-empty thumbUrl, the same
        // condition runAction uses to pick the threaded path; otherwise downloadButton stays null.
        if (wallpaperInfo.thumbUrl != null && !wallpaperInfo.thumbUrl.isEmpty()) {
            spacer = new View(this);
            actionBar.addView(spacer, new LinearLayout.LayoutParams(0, 10, 1.0f));
            downloadButton = addActionButton(actionBar, R.drawable.ic_download_wallpaper);
        }
        View space = new View(this);
        actionBar.addView(space, new LinearLayout.LayoutParams(0, 10, 0.5f));
        View shadow = new View(this);
        shadow.setBackgroundResource(R.drawable.bg_view_shadow);
        // A strip one sixtieth of the screen width tall sits directly above the bar as its shadow.
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 60);
        shadowParams.addRule(RelativeLayout.ABOVE, actionBar.getId());
        wallpaperDialog.contentLayout.addView(shadow, shadowParams);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The image keeps a margin of 5% of the screen width on every side and stops above the
        // bar; 1080 px gives 54 px.
        int imagePadding = screenWidth / 20;
        imageParams.setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
        imageParams.addRule(RelativeLayout.ABOVE, actionBar.getId());
        wallpaperDialog.contentLayout.addView(imageView, imageParams);
        // Each load is resized to 1080×1920, center-cropped and given 26 px rounded corners.
        RequestOptions options = new RequestOptions().override(1080, 1920).transform(new CenterCrop(), new RoundedCorners(26));
        // largeUrl is preferred, and thumbUrl is loaded only when largeUrl is null or empty; each
        // case gets its own listener.
        if (wallpaperInfo.largeUrl != null && !wallpaperInfo.largeUrl.isEmpty()) {
            Glide.with(this)
                    .load(wallpaperInfo.largeUrl)
                    .apply(options)
                    .listener(new ShowWallpaperImageListener(this))
                    .into(imageView);
        } else {
            Glide.with(this)
                    .load(wallpaperInfo.thumbUrl)
                    .apply(options)
                    .listener(new ShowWallpaperListener(this))
                    .into(imageView);
        }
        setContentView(wallpaperDialog);
        // The handler exists only once onCreate has finished, so anything that posts to it must
        // run after that.
        handler = new Handler(new ResultHandler(this));
    }

    /**
     * When isFile is true, or on API 29 and up, the action runs on largeUrl parsed as a Uri. Below
     * 29 with isFile false, largeUrl first goes to the media scanner and the action runs on the
     * Uri the scan returns. Only codes 1 and 2 lead to a call, so 3 matches neither branch.
     */
    public final void performAction(final boolean isFile) {
        if (isFile) {
            if (action == 2) {
                KeyboardUtils.shareImage(this, Uri.parse(wallpaperInfo.largeUrl));
            } else if (action == 1) {
                KeyboardUtils.setWallpaper(this, Uri.parse(wallpaperInfo.largeUrl));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (action == 2) {
                    KeyboardUtils.shareImage(this, Uri.parse(wallpaperInfo.largeUrl));
                } else if (action == 1) {
                    KeyboardUtils.setWallpaper(this, Uri.parse(wallpaperInfo.largeUrl));
                }
            } else {
                // The scan completes asynchronously, so action is read when the callback fires,
                // not when performAction was called.
                MediaScannerConnection.scanFile(this, new String[]{wallpaperInfo.largeUrl}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {

                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (action == 2) {
                            KeyboardUtils.shareImage(ActivityShowWallpaper.this, uri);
                        } else if (action == 1) {
                            KeyboardUtils.setWallpaper(ActivityShowWallpaper.this, uri);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the button so onCreate can keep the download one; the view id doubles as the
     * drawable id for onClick.
     */
    public final ImageView addActionButton(LinearLayout actionBar, int buttonId) {
        int screenSize = getResources().getDisplayMetrics().widthPixels;
        // Padding is 3% of the screen width, or 2.4% for the set button; at 1080 px that is 32 and
        // 25 px.
        int padding = screenSize * 3 / 100;
        if (buttonId == R.drawable.ic_set_wallpaper) {
            padding = (int) ((double) screenSize * 2.4 / 100);
        }
        ImageView button = new ImageView(this);
        button.setId(buttonId);
        button.setImageResource(buttonId);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new WallpaperClickListener(this));
        // Width is 12% of the screen width and height fills the bar.
        actionBar.addView(button, screenSize * 12 / 100, LinearLayout.LayoutParams.MATCH_PARENT);
        return button;
    }

    /**
     * With a non-empty thumbUrl the work runs on a new thread through FollowUpRunnable behind the
     * progress dialog; otherwise performAction(true) runs at once on the calling thread.
     */
    public final void runAction() {
        if (wallpaperInfo.thumbUrl != null && !wallpaperInfo.thumbUrl.isEmpty()) {
            // Any exception from showing the dialog is swallowed so the thread still starts.
            try {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Exception e) {
            }
            new Thread(new FollowUpRunnable(this)).start();
        } else {
            performAction(true);
        }
    }
}

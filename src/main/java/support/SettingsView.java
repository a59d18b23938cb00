/*
 * Settings screen built in code: a scroll view with one rounded text row per action, each added
 * through addRow with its own click handler. Most rows just start an activity through open(). The
 * default-launcher row shows a MessageDialog that leads to the system home settings, and the share
 * row sends the app's store page through a chooser. The icon row records pendingId and
 * pendingAction on PermissionHost before asking Dexter. pendingAction takes settingResult as it is
 * at tap time, so setSettingResult must be called first.
 */
package support;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.ui.layout.ActivityChangeLayout;
import com.welrovan.themefree.ui.main.meme.DoubleTapActivity;
import com.welrovan.themefree.ui.main.meme.HideNavigationActivity;
import com.welrovan.themefree.ui.notification.ActivityNotification;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;

import app.dialog.ClickCallback;
import app.dialog.MessageDialog;
import app.listener.SettingResult;
import util.ViewUtils;

/**
 * The Settings tab: one row per entry (default launcher, change icons, layout, wallpaper albums,
 * double tap, navigation bar, permissions, share). "Change icon" first asks for the storage
 * permission; the grant goes on through ChangeIconPermissionListener with pendingAction.
 */
public class SettingsView extends PermissionHost {
    public final LinearLayout list;
    public SettingResult settingResult;
    /** Dialog opened from a row; the fragment closes it when it stops. */
    public Dialog dialog;

    public SettingsView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F2F2F7"));
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Padding and sizes scale with screen width; on a 1080 px screen the list padding is
        // 1080/25 = 43 px.
        list.setPadding(w / 25, w / 25, w / 25, w / 25);
        scroll.addView(list, MATCH_PARENT, WRAP_CONTENT);
        addView(scroll, MATCH_PARENT, MATCH_PARENT);
        // Rows that are never looked up again get a fresh generateViewId(); only the icon row uses
        // a fixed resource id, and pendingId refers back to it.
        addRow(View.generateViewId(), R.string.title_to_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and overwrites the field, so only the latest dialog
                // can be closed through it.
                dialog = new MessageDialog(getContext(), getContext().getString(R.string.title_to_default), getContext().getString(R.string.set_to_default),
                        getContext().getString(R.string.ok_pre), new ClickCallback() {
                    @Override
                    public void onConfirm() {
                        // ACTION_HOME_SETTINGS opens the system screen for choosing the default
                        // home app; the user must make the choice there.
                        getContext().startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        });
        addRow(R.id.change_icon, R.string.icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are stored before the asynchronous request so they are in place when
                // ChangeIconPermissionListener continues after the grant.
                pendingId = R.id.change_icon;
                pendingAction = settingResult;
                // Without an Activity context no request is made, and the tap only records
                // pendingId and pendingAction.
                if (getContext() instanceof Activity) {
                    Dexter.withContext(getContext()).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new ChangeIconPermissionListener(SettingsView.this)).check();
                }
            }
        });
        addRow(View.generateViewId(), R.string.layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ActivityChangeLayout.class);
            }
        });
        addRow(View.generateViewId(), R.string.wallpapers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ActivityChangeWallpaper.class);
            }
        });
        addRow(View.generateViewId(), R.string.double_tap_lock, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(DoubleTapActivity.class);
            }
        });
        addRow(View.generateViewId(), R.string.hide_nav, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(HideNavigationActivity.class);
            }
        });
        addRow(View.generateViewId(), R.string.permission, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ActivityNotification.class);
            }
        });
        addRow(View.generateViewId(), R.string.share_app, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text send intent carrying the store page for this package name, shown in
                // a chooser titled with the share string.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                getContext().startActivity(Intent.createChooser(send, getContext().getString(R.string.share_app)));
            }
        });
    }

    public void setSettingResult(SettingResult settingResult) {
        this.settingResult = settingResult;
    }

    public void open(Class<?> activity) {
        // The view's context must be able to start activities directly, because no
        // FLAG_ACTIVITY_NEW_TASK is added here.
        getContext().startActivity(new Intent(getContext(), activity));
    }

    /**
     * Builds one full-width rounded row, appends it to list in call order and returns it. On a
     * 1080 px screen it is 151 px tall, with 54 px side padding and 18 px gaps above and below.
     */
    public final TextView addRow(int id, int title, View.OnClickListener click) {
        int w = getResources().getDisplayMetrics().widthPixels;
        TextView row = new TextM(getContext());
        row.setId(id);
        row.setText(title);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(w / 20, 0, w / 20, 0);
        row.setBackground(ViewUtils.roundedBackground(Color.WHITE, w / 30f));
        row.setOnClickListener(click);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, w * 14 / 100);
        lp.setMargins(0, w / 60, 0, w / 60);
        list.addView(row, lp);
        return row;
    }
}

package app.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.ads.MyApp;

import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import java.util.ArrayList;

import app.icons.AppListAdapter;
import app.launcher.tasks.UiRunnable;
import app.model2.ThemeIcon;
import iconedit.IconPickView;
import util.CircularRevealUtil;

/**
 * Icon editor: lists the apps; each row can take a preset icon, an own picture or be reset. The
 * chosen icon is built off the UI thread into iconItem (or a file is deleted for a reset), then
 * message 1 applies it to selectedIcon, saves the list and clears busy.
 */
@SuppressLint("ViewConstructor")
public class WallpaperFetchView extends RelativeLayout implements AppListAdapter.AppSelectListener {
    /** The screen hosting the editor; it receives the own-picture pick (request 3). */
    public interface Listener {
    }

    /** The icon being built for selectedIcon. */
    public static class IconItem {
        public String customIconPath;
        public int iconRes;
    }

    /** A file to drop for a reset. */
    public static class Task {
        public String filePath;
        public int progress;
    }

    public boolean busy;
    public boolean processing;
    public ThemeIcon selectedIcon;
    public IconPickView iconPickView;
    public final RelativeLayout rootLayout;
    public final RelativeLayout rootView;
    public final ProgressBar progressView;
    public final IconItem iconItem = new IconItem();
    public final Task task = new Task();
    public final Handler handler;
    public final RecyclerView list;
    public ArrayList<ThemeIcon> items;
    public Fragment fragment;

    public WallpaperFetchView(Context context) {
        super(context);
        rootLayout = this;
        rootView = this;
        setBackgroundColor(CircularRevealUtil.isLightTheme(context) ? Color.parseColor("#F5F7FA") : Color.BLACK);
        setClickable(true);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressView = new ProgressBar(context);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) applyResult();
                return true;
            }
        });
    }

    public void showItems(ArrayList<ThemeIcon> icons, ViewGroup container, Fragment host) {
        items = icons;
        fragment = host;
        list.setAdapter(new AppListAdapter(icons, this));
    }

    // Starts from the icon's current state and shows the progress spinner.
    public void prepare() {
        if (selectedIcon != null) {
            iconItem.customIconPath = selectedIcon.pathIcon;
            iconItem.iconRes = selectedIcon.iconType;
        }
        if (progressView.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            rootView.addView(progressView, lp);
        }
    }

    // A reset drops the own icon file and goes back to the generated clock/calendar or app icon.
    public void prepareReset() {
        prepare();
        task.filePath = selectedIcon.pathIcon;
        task.progress = 1;
        iconItem.customIconPath = null;
        String pkg = selectedIcon.pkg == null ? "" : selectedIcon.pkg;
        iconItem.iconRes = selectedIcon.system && pkg.contains("clock") ? 1 : selectedIcon.system && pkg.contains("calendar") ? 2 : 0;
    }

    // Opens the system picker for an own picture; the host crops it and hands it back.
    public void pickImage() {
        if (fragment != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(Intent.createChooser(intent, null), 3);
        }
    }

    public void applyResult() {
        if (selectedIcon != null) {
            selectedIcon.pathIcon = iconItem.customIconPath;
            selectedIcon.iconType = iconItem.iconRes;
            if (items != null && getContext().getApplicationContext() instanceof MyApp) {
                ((MyApp) getContext().getApplicationContext()).updateThemeItems(items);
                // 8: an app's icon or label changed; the launcher reloads its apps.
                getContext().sendBroadcast(new Intent(ActivityChangeWallpaper.SETTING_CHANGE).putExtra("data_id_notification", 8));
            }
            if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        }
        busy = false;
        processing = false;
        if (iconPickView != null && rootLayout.indexOfChild(iconPickView) != -1) {
            rootLayout.removeView(iconPickView);
        }
        post(new UiRunnable(this));
    }
}

/*
 * Builds a popup menu for a home-screen icon as a vertical stack of OptionRowView rows, over a
 * rounded translucent background that follows the light or dark theme. The constructor picks the
 * rows from the kind of item the icon holds. An app first gets its launcher shortcuts, then edit,
 * share, info and hide; a folder gets rename, edit and remove; a widget view gets edit widget,
 * rename, edit and remove. Every row carries a ShortcutIcon and has this menu as its click
 * listener.
 */
package adapter;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;

import java.util.List;

import app.desktop.AppIconView;
import app.desktop.WigglingAppView;
import app.model.ShortcutIcon;
import app.model2.FolderItem;
import app.model2.ThemeIcon;
import app.settings.row.OptionRowView;
import util.CircularRevealUtil;

/**
 * Long-press menu of a home icon: the app's shortcuts, then the entries for its kind (app, folder
 * or widget). A row runs its entry through BackgroundTask (kind 8).
 */
public class FolderAdapter extends LinearLayout implements OptionRowView.OnRowClickListener {
    public final FolderCallbackHolder callback;
    public final AppIconView appView, iconView;

    public FolderAdapter(Context context, FolderCallbackHolder callback, AppIconView appView) {
        super(context);
        this.callback = callback;
        // Both fields point to the same icon view.
        this.appView = iconView = appView;
        setOrientation(VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        GradientDrawable bg = new GradientDrawable();
        // The colours are parsed as ARGB, so both backgrounds are slightly translucent (alpha ee).
        bg.setColor(Color.parseColor(CircularRevealUtil.isLightTheme(context) ? "#eef2f2f7" : "#ee2c2c2e"));
        // The corner radius scales with screen width, for example 36 px on a 1080 px wide screen.
        bg.setCornerRadius(width / 30f);
        setBackground(bg);
        // Clips the rows to the rounded outline so their corners don't draw past it.
        setClipToOutline(true);
        // The checks run in this order, so an icon holding a ThemeIcon or FolderItem gets those
        // rows even if its view is a WigglingAppView. An icon matching none of the three gets an
        // empty menu.
        if (appView.getApps() instanceof ThemeIcon) {
            addShortcuts((ThemeIcon) appView.getApps());
            addRow(R.string.edit_home_screen, android.R.drawable.ic_menu_edit);
            addRow(R.string.share_app, android.R.drawable.ic_menu_share);
            addRow(R.string.app_info, android.R.drawable.ic_menu_info_details);
            addRow(R.string.hidden_app, android.R.drawable.ic_menu_delete);
        } else if (appView.getApps() instanceof FolderItem) {
            addRow(R.string.rename, android.R.drawable.ic_menu_edit);
            addRow(R.string.edit_home_screen, android.R.drawable.ic_menu_edit);
            addRow(R.string.remove_folder, android.R.drawable.ic_menu_delete);
        } else if (appView instanceof WigglingAppView) {
            addRow(R.string.edit_widget, android.R.drawable.ic_menu_edit);
            addRow(R.string.rename, android.R.drawable.ic_menu_edit);
            addRow(R.string.edit_home_screen, android.R.drawable.ic_menu_edit);
            addRow(R.string.remove_widget, android.R.drawable.ic_menu_delete);
        }
    }

    private void addShortcuts(ThemeIcon app) {
        // Shortcut lookup through LauncherApps exists from API 25 on and needs the app's user
        // handle. Older systems, or apps without a user, get no shortcut rows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || app.user == null) return;
        // Any exception from the query, such as the SecurityException thrown when this app may not
        // read shortcuts, ends the loop and keeps only the rows added so far.
        try {
            LauncherApps launcherApps = (LauncherApps) getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(app.pkg)
                    .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
            List<ShortcutInfo> list = launcherApps.getShortcuts(query, app.user);
            if (list == null) return;
            for (ShortcutInfo shortcut : list) {
                // The icon is fetched at density 0, the system default, and stored on the row's
                // item before the row shows it.
                OptionRowView row = row(new ShortcutIcon(shortcut, launcherApps.getShortcutIconDrawable(shortcut, 0)));
                row.title.setText(shortcut.getShortLabel());
                row.icon.setImageDrawable(row.item.drawable);
            }
        } catch (Exception ignored) {
        }
    }

    private OptionRowView row(ShortcutIcon item) {
        OptionRowView row = new OptionRowView(getContext());
        row.item = item;
        row.listener = this;
        int width = getResources().getDisplayMetrics().widthPixels;
        // Each row is full width and 11% of the screen width high, for example 118 px on a 1080 px
        // screen. Rows stack in call order, so shortcuts come before the menu entries.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, width * 11 / 100));
        return row;
    }

    /** A menu entry; the ShortcutIcon carries the title (titleRes) and icon (iconRes) resources. */
    public void addRow(int titleRes, int iconRes) {
        OptionRowView row = row(new ShortcutIcon(titleRes, iconRes));
        row.title.setText(titleRes);
        row.icon.setImageResource(iconRes);
    }

    /**
     * Runs the action at once on the calling thread.
     */
    public void execute(Runnable action) {
        action.run();
    }

    public interface Callback {
    }

    public interface FolderCallbackHolder extends Callback {
    }
}

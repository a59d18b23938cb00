/*
 * Bundles small UI steps into one Runnable. Each constructor pairs its argument with a kind code,
 * and run() casts target back and performs the matching step, such as showing or hiding the
 * keyboard, detaching a view from its parent, or opening a time picker. Case 5 is the heavier
 * step: it re-encodes a downloaded wallpaper file as a JPEG and reports success or failure through
 * the fragment's handler with messages 2 and 1. TaskRunnable kind 12 posts a UiRunnable for a
 * PhoneResultPanel after 100 ms, which lands in case 11 here.
 */
package app.launcher.tasks;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowWallpaper;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.ui.ActivityApplyTheme;

import adapter.FolderAdapter;
import cards.ScrollPanel;
import app.desktop.AppIconView;
import app.dialog.MessageDialog;
import db.DockPanel;
import app.preview.WallpaperFetchView;
import location.LocationFetcher;
import location.LocationPromptListener;
import app.model2.ThemeIcon;
import app.library.page.BlurPageView;
import home.CardPager;
import panel.PanelItem;
import app.widget.picker.WidgetPickerView;
import app.search.GridPage;
import app.search.PhoneResultPanel;
import app.search.SearchPanel;
import ui.widget.SearchBar;
import util.ImageSaver;
import util.KeyboardUtils;
import util.ViewUtils;
import wallpaper.WallpaperPagerFragment;
import app.widget4.CountdownConfigView;
import app.widget4.TimePickedListener;

import java.util.Calendar;
import java.util.Objects;

// Runs one of several small tasks, chosen by the constructor that was used.
public final class UiRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Cases 1 to 16 match their constructors, and every other value,
     * including 17 from the DockPanel constructor, goes to the default branch.
     */
    public final int kind;
    /**
     * The object the step works on, cast back in run() according to kind.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                SearchBar searchBar = (SearchBar) this.target;
                // Shows the soft keyboard for the bar's text field.
                KeyboardUtils.showKeyboard(searchBar.getContext(), searchBar.editText);
                return;
            case 2:
                ActivityApplyTheme activityApplyTheme = (ActivityApplyTheme) this.target;
                Objects.requireNonNull(activityApplyTheme);
                // Opens the theme screen, then finishes this activity so it is dropped from the
                // back stack.
                activityApplyTheme.startActivity(new Intent(activityApplyTheme, ActivityTheme.class));
                activityApplyTheme.finish();
                return;
            case 3:
                WallpaperFetchView wallpaperFetchView = (WallpaperFetchView) this.target;
                // Removes the progress view from the fetch view's root layout.
                wallpaperFetchView.rootView.removeView(wallpaperFetchView.progressView);
                return;
            case 4:
                ((ActivityShowWallpaper) this.target).performAction(false);
                return;
            case 5:
                WallpaperPagerFragment wallpaperPagerFragment = (WallpaperPagerFragment) this.target;
                // A fragment with no context, as when it is not attached, cannot save, so failure
                // message 1 is sent at once.
                if (wallpaperPagerFragment.getContext() == null) {
                    wallpaperPagerFragment.handler.sendEmptyMessage(1);
                    return;
                }
                try {
                    // The file is decoded, saved as a JPEG named from the current time in
                    // milliseconds, the bitmap recycled and the old file deleted. filePath then
                    // points at the saved copy and message 2 is sent. A time of 12345, for
                    // example, gives the name launcher_12345.
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(wallpaperPagerFragment.filePath);
                    String savedPath = ImageSaver.save(wallpaperPagerFragment.getContext(), decodedBitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", "Launcher Wallpaper", "launcher_" + System.currentTimeMillis());
                    decodedBitmap.recycle();
                    ViewUtils.deleteFile(wallpaperPagerFragment.filePath);
                    wallpaperPagerFragment.filePath = savedPath;
                    wallpaperPagerFragment.handler.sendEmptyMessage(2);
                    return;
                } catch (Exception e2) {
                    wallpaperPagerFragment.handler.sendEmptyMessage(1);
                    return;
                }
            case 6:
                ((View) this.target).setVisibility(View.GONE);
                return;
            case 7:
                ((CardPager) this.target).statusPanel.setVisibility(View.GONE);
                return;
            case 8:
                FolderAdapter folderAdapter = (FolderAdapter) this.target;
                FolderAdapter.Callback callback = folderAdapter.callback;
                AppIconView appIconView = folderAdapter.iconView;
                CardPager.FolderCallbackHolder folderCallbackHolder = (CardPager.FolderCallbackHolder) callback;
                // The folder view is detached only while it is still a child of the pager's
                // container.
                if (folderCallbackHolder.cardPager.container.indexOfChild(folderCallbackHolder.cardPager.folderView) != -1) {
                    folderCallbackHolder.cardPager.container.removeView(folderCallbackHolder.cardPager.folderView);
                }
                // Off page 0 the empty hint is hidden. When the icon's apps object is a ThemeIcon,
                // the pager switches to mode 1 and fills the folder from it.
                if (folderCallbackHolder.cardPager.currentPage != 0) {
                    folderCallbackHolder.cardPager.emptyHint.setVisibility(View.GONE);
                    if (appIconView.getApps() instanceof ThemeIcon) {
                        folderCallbackHolder.cardPager.mode = 1;
                        folderCallbackHolder.cardPager.populateFolder((ThemeIcon) appIconView.getApps());
                    }
                }
                // The folder icon reference is cleared on every path.
                folderCallbackHolder.cardPager.folderIcon = null;
                return;
            case 9:
                BlurPageView blurPageView = (BlurPageView) this.target;
                // A hint that is already hidden is left alone.
                if (blurPageView.blurView.getVisibility() == View.VISIBLE) {
                    blurPageView.blurView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 10:
                SearchPanel searchPanel = (SearchPanel) this.target;
                // Hides the soft keyboard for the search panel's text field.
                KeyboardUtils.hideKeyboard(searchPanel.getContext(), searchPanel.textSearch);
                return;
            // The result panel's phoneResult must be a GridPage; that page's search panel then
            // drops its result panel.
            case 11:
                ((GridPage) ((PhoneResultPanel) this.target).phoneResult).searchPanel.removeView(((GridPage) ((PhoneResultPanel) this.target).phoneResult).searchPanel.resultPanel);
                return;
            case 12:
                LocationFetcher locationFetcher = (LocationFetcher) this.target;
                // Asks the user to turn on location, with an OK button whose clicks go to a
                // LocationPromptListener for the same fetcher.
                new MessageDialog(locationFetcher.activity, locationFetcher.activity.getString(R.string.Turn_on_location), locationFetcher.activity.getString(R.string.loc_content), locationFetcher.activity.getString(R.string.ok_pre), new LocationPromptListener(locationFetcher)).show();
                return;
            case 13:
                PanelItem panelItem = (PanelItem) this.target;
                // The item is detached from the root layout only while it is still a child there.
                if (panelItem.home.getRlAll().indexOfChild(panelItem) != -1) {
                    panelItem.home.getRlAll().removeView(panelItem);
                    return;
                }
                return;
            case 14:
                CountdownConfigView countdownConfigView = (CountdownConfigView) this.target;
                Objects.requireNonNull(countdownConfigView);
                Calendar now = Calendar.getInstance();
                // The picker opens at the current
                // time in 24-hour mode.
                new TimePickerDialog(countdownConfigView.getContext(), R.style.DatePickerTheme, new TimePickedListener(countdownConfigView), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
                return;
            case 15:
                ScrollPanel scrollPanel = (ScrollPanel) this.target;
                // Scrolls to the last item, at index size minus 1.
                scrollPanel.recyclerView.smoothScrollToPosition(scrollPanel.items.size() - 1);
                return;
            case 16:
                WidgetPickerView widgetPickerView = (WidgetPickerView) this.target;
                // The picker is detached if still attached, and its status view is then handed
                // back to the page host in both cases.
                if (widgetPickerView.pageHost.getRlAll().indexOfChild(widgetPickerView) != -1) {
                    widgetPickerView.pageHost.getRlAll().removeView(widgetPickerView);
                }
                widgetPickerView.pageHost.setStatusView(widgetPickerView.statusView);
                return;
            default:
                // The three dock items are always reset. A refresh runs only when one is pending,
                // with refreshState set to 1 before refresh(true) is called.
                DockPanel dockPanel = (DockPanel) this.target;
                dockPanel.firstItem.reset();
                dockPanel.secondItem.reset();
                dockPanel.thirdItem.reset();
                if (dockPanel.pendingRefresh) {
                    dockPanel.refreshState = 1;
                    dockPanel.refresh(true);
                    return;
                }
                return;
        }
    }

    /**
     * Each constructor fixes the kind for its argument's static type, which decides the step run()
     * performs.
     */
    public UiRunnable(SearchBar searchBar) {
        this.kind = 1;
        this.target = searchBar;
    }

    public UiRunnable(ActivityApplyTheme activityApplyTheme) {
        this.kind = 2;
        this.target = activityApplyTheme;
    }

    public UiRunnable(WallpaperFetchView wallpaperFetchView) {
        this.kind = 3;
        this.target = wallpaperFetchView;
    }

    public UiRunnable(ActivityShowWallpaper activityShowWallpaper) {
        this.kind = 4;
        this.target = activityShowWallpaper;
    }

    public UiRunnable(WallpaperPagerFragment wallpaperPagerFragment) {
        this.kind = 5;
        this.target = wallpaperPagerFragment;
    }

    public UiRunnable(View view) {
        this.kind = 6;
        this.target = view;
    }

    public UiRunnable(CardPager cardPager) {
        this.kind = 7;
        this.target = cardPager;
    }

    public UiRunnable(FolderAdapter folderAdapter) {
        this.kind = 8;
        this.target = folderAdapter;
    }

    public UiRunnable(BlurPageView blurPageView) {
        this.kind = 9;
        this.target = blurPageView;
    }

    public UiRunnable(SearchPanel searchPanel) {
        this.kind = 10;
        this.target = searchPanel;
    }

    public UiRunnable(PhoneResultPanel phoneResultPanel) {
        this.kind = 11;
        this.target = phoneResultPanel;
    }

    public UiRunnable(LocationFetcher locationFetcher) {
        this.kind = 12;
        this.target = locationFetcher;
    }

    public UiRunnable(PanelItem panelItem) {
        this.kind = 13;
        this.target = panelItem;
    }

    public UiRunnable(CountdownConfigView countdownConfigView) {
        this.kind = 14;
        this.target = countdownConfigView;
    }

    public UiRunnable(ScrollPanel scrollPanel) {
        this.kind = 15;
        this.target = scrollPanel;
    }

    public UiRunnable(WidgetPickerView widgetPickerView) {
        this.kind = 16;
        this.target = widgetPickerView;
    }

    public UiRunnable(DockPanel dockPanel) {
        this.kind = 17;
        this.target = dockPanel;
    }
}

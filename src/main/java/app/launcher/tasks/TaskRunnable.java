/*
 * Bundles many small UI tasks into one Runnable. Each constructor stores its argument in target
 * together with a kind code, and run() switches on kind, casts target back to that type and
 * performs the matching task. Several branches end by sending a message to a handler owned by the
 * target, which then reacts to the result: the blur capture, the wallpaper fetch reset and the
 * theme list load. Other branches detach a panel from its parent, close a folder and rebind its
 * icon onto a page, or show a dialog.
 */
package app.launcher.tasks;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.welrovan.themefree.R;

import adapter.FolderAdapter;
import cards.StatusPanel;
import app.desktop.AppIconView;
import app.dialog.ChoiceDialog;
import app.dialog.MessageDialog;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import db.DockPanel;
import app.preview.WallpaperFetchView;
import app.events.BackgroundTask;
import app.folder.FolderContainer;
import app.folder.FolderListener;
import app.permissionguide.FloatingView;
import json.ItemParseException;
import json.ItemSerializer;
import app.library.view.AppItemHolder;
import app.library.view.AppLibraryView;
import location.LocationFetcher;
import app.model2.FolderItem;
import app.model2.ThemeIcon;
import app.library.page.BasePageView;
import app.library.page.EditablePanel;
import app.library.page.PageView;
import home.CardPager;
import app.launcher.FolderState;
import panel.PanelView;
import home.photos.PhotoWidget;
import app.search.PhoneResultPanel;
import storage.LayoutSaver;
import ui.widget.BlurCapture;
import ui.widget.SearchBar;
import ui.widget.SwipeController;
import util.KeyboardUtils;
import util.ViewUtils;
import wallpaper.ThemeListTypeToken;
import wallpaper.WallpaperPagerFragment;
import app.widget4.BaseWidgetView;
import app.widget4.DayCounterConfigView;
import app.widget4.TimeSetListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

// Runs one of several small tasks, chosen by the constructor that was used.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Every constructor writes a distinct code, and any value not
     * matched by cases 1 to 19 falls to the default branch, which treats target as a DockPanel.
     */
    public final int kind;
    /**
     * The object the chosen task works on. It is held as Object and cast back in run() according
     * to kind, so kind and target must always agree.
     */
    public final Object target;

    @Override
    public final void run() {
        // Scratch value shared by two branches. In case 1 it holds the canvas save count to
        // restore, and in case 8 it holds the index of the page that receives the folder icon.
        int saveCount = 0;
        switch (this.kind) {
            case 1:
                BlurCapture blurCapture = (BlurCapture) this.target;
                // With no view, or a view not yet laid out (width 0), nothing is drawn or blurred.
                // Message 2 is sent instead of the result message 1.
                if (blurCapture.targetView == null || blurCapture.targetView.getWidth() == 0) {
                    blurCapture.handler.sendEmptyMessage(2);
                    return;
                }
                try {
                    // The save count is kept so the finally block can undo the scale below even if
                    // drawing throws.
                    saveCount = blurCapture.canvas.save();
                    // Scales by bitmap size over the recorded view size so the whole view fits the
                    // bitmap. For example, a 270-pixel-wide bitmap with size[0] of 1080 gives an
                    // x-scale of 0.25.
                    blurCapture.canvas.scale(((float) blurCapture.bitmap.getWidth()) / blurCapture.size[0], ((float) blurCapture.bitmap.getHeight()) / blurCapture.size[1]);
                    // When getWallpaperNull() reports true, a solid grey fill is laid down under
                    // the view's drawing.
                    if (blurCapture.targetView.getWallpaperNull()) {
                        blurCapture.canvas.drawColor(Color.parseColor("#939393"));
                    }
                    blurCapture.targetView.draw(blurCapture.canvas);
                } catch (Exception e2) {
                    // a failed draw still leaves a restored, dimmed canvas
                } finally {
                    // The tint is drawn after the restore, so it is applied in unscaled bitmap
                    // coordinates over the whole bitmap, on both the success and the failure path.
                    blurCapture.canvas.restoreToCount(saveCount);
                    blurCapture.canvas.drawColor(Color.parseColor("#36000000"));
                }
                // The blur runs on the finished bitmap, and its result is stored on the capture
                // before message 1 is sent to the capture's handler.
                blurCapture.blurred = ViewUtils.blurBitmap(blurCapture.bitmap, 1.0f, 10);
                blurCapture.handler.sendEmptyMessage(1);
                return;
            case 2:
                // A missing callback is allowed, and the task then does nothing.
                SwipeController.DismissCallback dismissCallback = ((SwipeController) this.target).callback;
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                    return;
                }
                return;
            case 3:
                SearchBar searchBar = (SearchBar) this.target;
                int[] location = new int[2];
                searchBar.getLocationInWindow(location);
                // Chooses by the bar's x position in the window. Left of a quarter of the screen
                // width only the keyboard is hidden; otherwise searching is switched off. On a
                // 1080-pixel-wide screen, for example, x below 270 hides the keyboard.
                if (location[0] < searchBar.getResources().getDisplayMetrics().widthPixels / 4) {
                    KeyboardUtils.hideKeyboard(searchBar.getContext(), searchBar.editText);
                    return;
                } else {
                    searchBar.setSearching(false);
                    return;
                }
            case 4:
                ChoiceDialog choiceDialog = (ChoiceDialog) this.target;
                ChoiceDialog.ChoiceCallback choiceCallback = choiceDialog.callback;
                int selected = choiceDialog.selected;
                // The dialog's callback is cast to AppItemHolder here, so this task only works for
                // dialogs opened from an app row.
                AppItemHolder appItemHolder = (AppItemHolder) choiceCallback;
                AppLibraryView appLibraryView = appItemHolder.libraryView;
                ThemeIcon themeIcon = appItemHolder.app;
                Objects.requireNonNull(appLibraryView);
                // Picking the category that is already set changes nothing and sends no broadcast.
                // The dialog is cancelled in both cases.
                if (selected != themeIcon.category) {
                    themeIcon.category = selected;
                    // Only the row holding this icon is redrawn, found by the icon's index in the
                    // adapter's items.
                    appLibraryView.adapter.notifyItemChanged(appLibraryView.adapter.items.indexOf(themeIcon));
                    String packageName = themeIcon.pkg;
                    String className = themeIcon.className;
                    // The change is broadcast with notification id 3, the package, the class name
                    // and the new category, so receivers of SETTING_CHANGE can apply it.
                    Intent intent = new Intent(ActivityChangeWallpaper.SETTING_CHANGE);
                    intent.putExtra("data_id_notification", 3);
                    intent.putExtra("data_pkg", packageName);
                    intent.putExtra("data_class_name", className);
                    intent.putExtra("data_show_app", selected);
                    appLibraryView.getContext().sendBroadcast(intent);
                }
                choiceDialog.cancel();
                return;
            case 5:
                FloatingView floatingView = (FloatingView) this.target;
                // Removal happens only while the view is still a child, so running this again
                // after removal does nothing.
                if (floatingView.container.indexOfChild(floatingView) != -1) {
                    floatingView.container.removeView(floatingView);
                    return;
                }
                return;
            case 6:
                WallpaperFetchView wallpaperFetchView = (WallpaperFetchView) this.target;
                // If a file path was recorded, that file is deleted and the path cleared. Progress
                // then restarts at 0, and message 1 is sent to the view's handler.
                if (wallpaperFetchView.task.filePath != null && !wallpaperFetchView.task.filePath.isEmpty()) {
                    new File(wallpaperFetchView.task.filePath).delete();
                    wallpaperFetchView.task.filePath = null;
                }
                wallpaperFetchView.task.progress = 0;
                wallpaperFetchView.handler.sendEmptyMessage(1);
                return;
            case 7:
                WallpaperPagerFragment wallpaperPagerFragment = (WallpaperPagerFragment) this.target;
                Objects.requireNonNull(wallpaperPagerFragment);
                String json = "";
                StringBuilder stringBuilder = new StringBuilder();
                // Reads the remote text line by line. readLine strips line breaks, so the lines
                // are joined without them before parsing.
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL("https://raw.githubusercontent.com/example-user/mytheme/master/getfolder.txt").openStream()))) {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                    }
                } catch (Exception e3) {
                    // Any read failure is only logged; the reader is closed either way. Text read
                    // before the failure is still parsed below.
                    e3.printStackTrace();
                }
                // json stays empty when nothing was read, and parsing is then skipped.
                if (stringBuilder.length() > 0) {
                    json = stringBuilder.toString();
                }
                if (!json.isEmpty()) {
                    try {
                        // The text is parsed as a list whose element type comes from the type
                        // token. Parsed entries are appended to themes rather than replacing them.
                        ArrayList themeList = (ArrayList) new ItemSerializer().parse(json, new ThemeListTypeToken(wallpaperPagerFragment).getType());
                        if (themeList != null) {
                            wallpaperPagerFragment.themes.addAll(themeList);
                        }
                    } catch (ItemParseException e4) {
                        // malformed list: keep the themes already loaded
                    }
                }
                // Message 11 is sent whether the fetch and parse succeeded or not, so the fragment
                // hears that the task ended in every case.
                wallpaperPagerFragment.handler.sendEmptyMessage(11);
                return;
            case 8:
                FolderContainer folderContainer = (FolderContainer) this.target;
                // Closes a folder. The title bar is hidden first, then its title is copied onto
                // the folder icon.
                folderContainer.titleBar.setVisibility(View.GONE);
                FolderListener folderListener = folderContainer.folderCallback;
                String title = folderContainer.titleBar.getTitle();
                CardPager.LauncherCallbacks launcherCallbacks = (CardPager.LauncherCallbacks) folderListener;
                // A null or empty title keeps the icon's existing label. The label is changed only
                // when the icon's apps object is a FolderItem.
                if (!(launcherCallbacks.cardPager.folderIcon == null || title == null || title.isEmpty())) {
                    AppIconView appIconView = launcherCallbacks.cardPager.folderIcon;
                    if (appIconView.apps instanceof FolderItem) {
                        appIconView.apps.label = title;
                        appIconView.label.setText(title);
                    }
                }
                CardPager.LauncherCallbacks closeCallbacks = (CardPager.LauncherCallbacks) folderContainer.folderCallback;
                CardPager cardPager = closeCallbacks.cardPager;
                // The open folder view is detached and the layout saved before the folder icon
                // reference is updated.
                cardPager.removeView(cardPager.openFolder);
                cardPager.saveLayout();
                // In RING state the top and bottom bars are shown again, and the icon reference
                // survives only when retainFolder is set. In any other state the reference is
                // cleared.
                if (cardPager.folderState == FolderState.RING) {
                    KeyboardUtils.setViewVisible(cardPager.topBar, true);
                    KeyboardUtils.setViewVisible(cardPager.bottomBar, true);
                    if (!cardPager.retainFolder) {
                        cardPager.folderIcon = null;
                    }
                } else {
                    cardPager.folderIcon = null;
                }
                ArrayList<BasePageView> pageList;
                // While dragging, a new folder icon is built on the current page from the apps of
                // the folder being dragged into, and it stays invisible for now. Nothing is bound
                // when there is no such folder, or when the icon has no parent and the current
                // page has no empty box.
                if (cardPager.dragging) {
                    if (cardPager.openFolder.getAppDragInFolder() == null) {
                        return;
                    }
                    cardPager.folderIcon = ((PageView) cardPager.pages.get(cardPager.currentPage)).createFolderIcon(cardPager.openFolder.getAppDragInFolder().getApps());
                    cardPager.folderIcon.setVisibility(View.INVISIBLE);
                    if (cardPager.folderIcon.getParent() == null && ((PageView) cardPager.pages.get(cardPager.currentPage)).getEmptyBox() <= 0) {
                        return;
                    }
                    pageList = cardPager.pages;
                    saveCount = cardPager.currentPage;
                } else if (cardPager.folderIcon != null && cardPager.folderIcon.getParent() == null) {
                    if (((PageView) cardPager.pages.get(cardPager.currentPage)).getEmptyBox() <= 0) {
                        saveCount = cardPager.pages.size() - 2;
                        pageList = cardPager.pages;
                    } else {
                        pageList = cardPager.pages;
                        saveCount = cardPager.currentPage;
                    }
                } else {
                    // No icon, or an icon still attached to a parent, leaves nothing to rebind.
                    return;
                }
                ((PageView) pageList.get(saveCount)).bindPage(cardPager.folderIcon);
                return;
            // The adapter's callback must be a CardPager.FolderCallbackHolder; this task only
            // starts its animation.
            case 9:
                ((CardPager.FolderCallbackHolder) ((FolderAdapter) this.target).callback).animate();
                return;
            case 10:
                ((EditablePanel) this.target).editButton.setVisibility(View.INVISIBLE);
                return;
            case 11:
                ((AppIconView) this.target).deleteButton.setVisibility(View.GONE);
                return;
            case 12:
                PhoneResultPanel phoneResultPanel = (PhoneResultPanel) this.target;
                Objects.requireNonNull(phoneResultPanel);
                // A new Handler binds to the looper of the thread calling run(). After 100 ms it
                // runs UiRunnable kind 11, which removes the search panel's result panel.
                new Handler().postDelayed(new UiRunnable(phoneResultPanel), 100);
                return;
            case 13:
                PhotoWidget photoWidget = (PhotoWidget) this.target;
                // Scrolls to the last position, one less than the number of selected paths. For
                // example, 4 selected paths scroll to position 3.
                photoWidget.recyclerView.smoothScrollToPosition(photoWidget.selectedPaths.size() - 1);
                return;
            // Starts the AnimationDrawable held in target.
            case 14:
                ((AnimationDrawable) this.target).start();
                return;
            case 15:
                LocationFetcher locationFetcher = (LocationFetcher) this.target;
                // Shows the weather error dialog on the fetcher's activity, using the shared error
                // title.
                new MessageDialog(locationFetcher.activity, locationFetcher.activity.getString(R.string.error), locationFetcher.activity.getString(R.string.error_weather), null).show();
                return;
            case 16:
                PanelView panelView = (PanelView) this.target;
                // The panel is detached from the root layout only while it is still a child there.
                if (panelView.home.getRlAll().indexOfChild(panelView) != -1) {
                    panelView.home.getRlAll().removeView(panelView);
                    return;
                }
                return;
            case 17:
                DayCounterConfigView dayCounterConfigView = (DayCounterConfigView) this.target;
                Objects.requireNonNull(dayCounterConfigView);
                Calendar now = Calendar.getInstance();
                // The picker opens at the current
                // time in 24-hour mode.
                new TimePickerDialog(dayCounterConfigView.getContext(), R.style.DatePickerTheme, new TimeSetListener(dayCounterConfigView), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
                return;
            case 18:
                BaseWidgetView baseWidgetView = (BaseWidgetView) this.target;
                // Closes a widget view. It is detached from the root layout if still attached,
                // then the pager is restored according to the page shown and the folder state.
                if (baseWidgetView.home.getRlAll().indexOfChild(baseWidgetView) != -1) {
                    baseWidgetView.home.getRlAll().removeView(baseWidgetView);
                }
                CardPager.WidgetCallbacks widgetCallbacks = (CardPager.WidgetCallbacks) baseWidgetView.closeListener;
                // Off page 0, RING state brings back both bars and returns the folder icon to ring
                // mode, and DEFAULT state saves the page layout. On page 0 the status panel is
                // reset, and the icon re-enters ring mode only if the reset status is RING.
                if (widgetCallbacks.cardPager.currentPage != 0) {
                    if (widgetCallbacks.cardPager.folderState == FolderState.RING) {
                        KeyboardUtils.setViewVisible(widgetCallbacks.cardPager.topBar, true);
                        KeyboardUtils.setViewVisible(widgetCallbacks.cardPager.bottomBar, true);
                        if (widgetCallbacks.cardPager.folderIcon != null) {
                            widgetCallbacks.cardPager.folderIcon.enterRingState();
                        }
                    }
                    if (widgetCallbacks.cardPager.folderState == FolderState.DEFAULT) {
                        LayoutSaver.saveLayout(widgetCallbacks.cardPager.getContext(), widgetCallbacks.cardPager.pages, null);
                    }
                } else {
                    widgetCallbacks.cardPager.statusPanel.resetStatus();
                    if (!(widgetCallbacks.cardPager.folderIcon == null || widgetCallbacks.cardPager.statusPanel.getStatus() != FolderState.RING || widgetCallbacks.cardPager.folderIcon == null)) {
                        widgetCallbacks.cardPager.folderIcon.enterRingState();
                    }
                }
                // The folder icon reference is cleared on every path once it has been used.
                widgetCallbacks.cardPager.folderIcon = null;
                // The overlay is hidden only when the page actually shown is not page 0.
                if (baseWidgetView.home.getPageShowReal() != 0) {
                    baseWidgetView.overlay.setVisibility(View.GONE);
                    return;
                }
                return;
            case 19:
                StatusPanel statusPanel = (StatusPanel) this.target;
                // Follows the same close sequence as the widget case, with one more step at the
                // end: the tip view is removed from the status panel if it is still attached.
                if (statusPanel.home.getRlAll().indexOfChild(statusPanel) != -1) {
                    statusPanel.home.getRlAll().removeView(statusPanel);
                }
                CardPager.StatusCallbacks statusCallbacks = (CardPager.StatusCallbacks) statusPanel.closeListener;
                if (statusCallbacks.cardPager.currentPage != 0) {
                    if (statusCallbacks.cardPager.folderState == FolderState.RING) {
                        KeyboardUtils.setViewVisible(statusCallbacks.cardPager.topBar, true);
                        KeyboardUtils.setViewVisible(statusCallbacks.cardPager.bottomBar, true);
                        if (statusCallbacks.cardPager.folderIcon != null) {
                            statusCallbacks.cardPager.folderIcon.enterRingState();
                        }
                    }
                    if (statusCallbacks.cardPager.folderState == FolderState.DEFAULT) {
                        LayoutSaver.saveLayout(statusCallbacks.cardPager.getContext(), statusCallbacks.cardPager.pages, null);
                    }
                } else {
                    statusCallbacks.cardPager.statusPanel.resetStatus();
                    if (!(statusCallbacks.cardPager.folderIcon == null || statusCallbacks.cardPager.statusPanel.getStatus() != FolderState.RING || statusCallbacks.cardPager.folderIcon == null)) {
                        statusCallbacks.cardPager.folderIcon.enterRingState();
                    }
                }
                statusCallbacks.cardPager.folderIcon = null;
                if (statusPanel.home.getPageShowReal() != 0) {
                    statusPanel.overlay.setVisibility(View.GONE);
                }
                if (statusPanel.indexOfChild(statusPanel.tipView) != -1) {
                    statusPanel.removeView(statusPanel.tipView);
                    return;
                }
                return;
            default:
                // Covers kind 20 and any other unmatched code. The target is treated as a
                // DockPanel and detached from the root layout if still attached.
                DockPanel dockPanel = (DockPanel) this.target;
                if (dockPanel.home.getRlAll().indexOfChild(dockPanel) != -1) {
                    dockPanel.home.getRlAll().removeView(dockPanel);
                    return;
                }
                return;
        }
    }

    /**
     * Each constructor fixes the kind for its argument type. Overload resolution on the argument's
     * static type therefore decides which task run() performs.
     */
    public TaskRunnable(BlurCapture blurCapture) {
        this.kind = 1;
        this.target = blurCapture;
    }

    public TaskRunnable(SwipeController swipeController) {
        this.kind = 2;
        this.target = swipeController;
    }

    public TaskRunnable(SearchBar searchBar) {
        this.kind = 3;
        this.target = searchBar;
    }

    public TaskRunnable(ChoiceDialog choiceDialog) {
        this.kind = 4;
        this.target = choiceDialog;
    }

    public TaskRunnable(FloatingView floatingView) {
        this.kind = 5;
        this.target = floatingView;
    }

    public TaskRunnable(WallpaperFetchView wallpaperFetchView) {
        this.kind = 6;
        this.target = wallpaperFetchView;
    }

    public TaskRunnable(WallpaperPagerFragment wallpaperPagerFragment) {
        this.kind = 7;
        this.target = wallpaperPagerFragment;
    }

    public TaskRunnable(FolderContainer folderContainer) {
        this.kind = 8;
        this.target = folderContainer;
    }

    public TaskRunnable(FolderAdapter folderAdapter) {
        this.kind = 9;
        this.target = folderAdapter;
    }

    public TaskRunnable(EditablePanel editablePanel) {
        this.kind = 10;
        this.target = editablePanel;
    }

    public TaskRunnable(AppIconView appIconView) {
        this.kind = 11;
        this.target = appIconView;
    }

    public TaskRunnable(PhoneResultPanel phoneResultPanel) {
        this.kind = 12;
        this.target = phoneResultPanel;
    }

    public TaskRunnable(PhotoWidget photoWidget) {
        this.kind = 13;
        this.target = photoWidget;
    }

    public TaskRunnable(LocationFetcher locationFetcher) {
        this.kind = 15;
        this.target = locationFetcher;
    }

    public TaskRunnable(PanelView panelView) {
        this.kind = 16;
        this.target = panelView;
    }

    public TaskRunnable(DayCounterConfigView dayCounterConfigView) {
        this.kind = 17;
        this.target = dayCounterConfigView;
    }

    public TaskRunnable(BaseWidgetView baseWidgetView) {
        this.kind = 18;
        this.target = baseWidgetView;
    }

    public TaskRunnable(StatusPanel statusPanel) {
        this.kind = 19;
        this.target = statusPanel;
    }

    public TaskRunnable(DockPanel dockPanel) {
        this.kind = 20;
        this.target = dockPanel;
    }
}

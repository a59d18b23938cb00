/*
 * Packs one of several small launcher jobs into a Runnable. Each constructor stores a kind code
 * and two untyped objects, and run() switches on that code, casts the objects back and does the
 * job. The jobs are: delivering a bus event, processing or timing out an intent task, masking a
 * picked image into a rounded icon, downloading wallpaper and weather lists, acting on a
 * long-press menu entry, removing icons and widgets, sizing a widget, and loading animation frames
 * or the asset icon list. The loading jobs report back by sending message 1 to a Handler.
 */
package app.events;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import home.CardPager;
import home.CardPager.WorkspaceAnimator;
import app.launcher.FolderState;
import home.onAppDelete;

import com.google.android.gms.location.LocationRequest;
import com.welrovan.themefree.R;

import app.launcher.tasks.IntentTask;
import app.launcher.tasks.IntentTaskHandler;

import app.dialog.MessageDialog;
import app.dialog.RenameDialog;
import app.folder.FolderContainer;
import app.library.page.EditablePanel;
import app.library.page.PageView;
import app.desktop.AppIconView;
import app.desktop.AppWidgetAppView;
import app.desktop.FolderIconView;
import app.desktop.WigglingAppView;
import app.model.ShortcutIcon;
import app.model2.ThemeIcon;
import app.model2.WidgetItem;
import app.model3.ImageUrls;
import callback.onAppRename;
import event.Event;
import event.EventHandler;
import app.preview.WallpaperFetchView;
import iconlist.IconListTypeToken;
import iconmodel.IconItem;
import json.ItemSerializer;
import adapter.FolderAdapter;
import adapter.FolderAdapter.FolderCallbackHolder;
import util.KeyboardUtils;
import util.ViewUtils;
import util.WeatherListTypeToken;
import wallpaper.WallpaperListFragment;
import wallpaper.WallpaperListTypeToken;
import animicon.AnimatedIconView;
import widgethost.LauncherAppWidgetHostView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Runs one of several small jobs; the constructor used decides which one.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run(). Codes 0 and 2 to 13 are set by the constructors, and code 13 is
     * handled by the default branch.
     */
    public final int kind;
    /**
     * Cast back in run() to the type its constructor took. For kind 3 the roles are swapped:
     * target holds the IntentTask and argument holds the handler.
     */
    public final Object target;
    public final Object argument;

    /**
     * Delivers an event to the handler of a subscription.
     *
     * @param entry the subscription, keyed by its handler
     * @param event the event
     */
    public BackgroundTask(Map.Entry entry, Event event) {
        this.kind = 0;
        this.target = entry;
        this.argument = event;
    }

    /**
     * Warns that an intent takes too long and finishes it.
     *
     * @param intentTask the task being processed
     * @param intent     the intent of the task
     */
    public BackgroundTask(IntentTask intentTask, Intent intent) {
        this.kind = 2;
        this.target = intentTask;
        this.argument = intent;
    }

    /**
     * Processes an intent in the background.
     *
     * @param taskHandler the handler that processes the intent
     * @param intentTask  the task holding the intent
     */
    public BackgroundTask(IntentTaskHandler taskHandler, IntentTask intentTask) {
        this.kind = 3;
        this.argument = taskHandler;
        this.target = intentTask;
    }

    /**
     * Builds a rounded icon from an image file.
     *
     * @param wallpaperFetchView the view that receives the icon
     * @param path               the path of the source image
     */
    public BackgroundTask(WallpaperFetchView wallpaperFetchView, String path) {
        this.kind = 5;
        this.target = wallpaperFetchView;
        this.argument = path;
    }

    /**
     * Runs the chosen entry of a long-press menu.
     *
     * @param folderAdapter the menu
     * @param shortcutIcon  the chosen entry
     */
    public BackgroundTask(FolderAdapter folderAdapter, ShortcutIcon shortcutIcon) {
        this.kind = 8;
        this.target = folderAdapter;
        this.argument = shortcutIcon;
    }

    /**
     * Removes an icon from a page.
     *
     * @param pageView    the page
     * @param appIconView the icon to remove
     */
    public BackgroundTask(PageView pageView, AppIconView appIconView) {
        this.kind = 9;
        this.target = pageView;
        this.argument = appIconView;
    }

    /**
     * Removes a widget from a panel.
     *
     * @param editableLayout  the panel
     * @param wigglingAppView the widget to remove
     */
    public BackgroundTask(EditablePanel editableLayout, WigglingAppView wigglingAppView) {
        this.kind = 10;
        this.target = editableLayout;
        this.argument = wigglingAppView;
    }

    /**
     * Updates the size options of a widget.
     *
     * @param appWidgetAppView   the view of the widget item
     * @param hostView the host view of the widget
     */
    public BackgroundTask(AppWidgetAppView appWidgetAppView, LauncherAppWidgetHostView hostView) {
        this.kind = 11;
        this.target = appWidgetAppView;
        this.argument = hostView;
    }

    /**
     * Handles a button of the rename dialog.
     *
     * @param renameDialog the dialog
     * @param view         the clicked button
     */
    public BackgroundTask(RenameDialog renameDialog, View view) {
        this.kind = 4;
        this.target = renameDialog;
        this.argument = view;
    }

    /**
     * Loads a page of wallpapers.
     *
     * @param wallpaperListFragment the list that receives the wallpapers
     * @param str                   the url of the page
     */
    public BackgroundTask(WallpaperListFragment wallpaperListFragment, String str) {
        this.kind = 6;
        this.target = wallpaperListFragment;
        this.argument = str;
    }

    /**
     * Loads the icon list from the assets.
     *
     * @param context the context
     * @param handler the handler that receives the result
     */
    public BackgroundTask(Context context, Handler handler) {
        this.kind = 13;
        this.target = context;
        this.argument = handler;
    }

    /**
     * Loads the frames of a weather animation.
     *
     * @param animatedIconView the view whose weatherType names the frames folder
     * @param handler          the handler told when loading is done
     */
    public BackgroundTask(AnimatedIconView animatedIconView, Handler handler) {
        this.kind = 12;
        this.target = animatedIconView;
        this.argument = handler;
    }

    /**
     * Loads the list of weather animations.
     *
     * @param list    the list that receives the items
     * @param handler the handler told when loading is done
     */
    public BackgroundTask(ArrayList list, Handler handler) {
        this.kind = 7;
        this.target = list;
        this.argument = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Used only by kind 6 as the value for the list's finished flag. It starts true and
        // becomes false only when a full page arrives.
        boolean z = true;
        switch (this.kind) {
            case 0: {
                // The entry's key is the handler and its value is not read, so the event runs on
                // whichever thread runs this task.
                Map.Entry entry = (Map.Entry) this.target;
                Object obj = this.argument;
                EventHandler key = (EventHandler) entry.getKey();
                Event event = (Event) obj;
                key.handle(event);
                return;
            }
            case 2: {
                IntentTask intentTask = (IntentTask) this.target;
                String action = ((Intent) this.argument).getAction();
                // The capacity is the action's length plus the 61 fixed characters of the message.
                // A null action prints as "null", so the capacity becomes 4 + 61 = 65.
                StringBuilder message = new StringBuilder(String.valueOf(action).length() + 61);
                message.append("Service took too long to process intent: ").append(action).append(" App may get closed.");
                Log.w("EnhancedIntentService", message.toString());
                // Finishes the task after the warning, so a slow intent is released even though
                // its processing may still be running.
                intentTask.finish();
                return;
            }
            case 3: {
                // The check skips building the debug line unless DEBUG logging is enabled for this
                // tag.
                if (Log.isLoggable("EnhancedIntentService", Log.DEBUG)) {
                    Log.d("EnhancedIntentService", "bg processing of the intent starting now");
                }
                IntentTaskHandler taskHandler = (IntentTaskHandler) this.argument;
                Intent intent = ((IntentTask) this.target).intent;
                // The intent goes to the service reached through the handler, and the task is
                // finished only after processIntent returns.
                taskHandler.service.processIntent(intent);
                ((IntentTask) this.target).finish();
                return;
            }
            case 4: {
                RenameDialog renameDialog = (RenameDialog) this.target;
                View view = (View) this.argument;
                // Fails fast with a NullPointerException if no dialog was given, before the view
                // is read.
                Objects.requireNonNull(renameDialog);
                // Only the button with id 123 submits the text. Any other button just closes the
                // dialog.
                if (view.getId() == 123) {
                    // Line breaks are removed, so text made only of newlines ends up empty and the
                    // listener is not called.
                    String str = renameDialog.input.getText().toString().replace("\n", "");
                    if (!str.isEmpty()) {
                        renameDialog.listener.onResult(str);
                    }
                }
                // Runs for every button, so the dialog always closes, whether or not a name was
                // delivered.
                renameDialog.cancel();
                return;
            }
            case 5: {
                WallpaperFetchView wallpaperFetchView2 = (WallpaperFetchView) this.target;
                String sourcePath = (String) this.argument;
                // The previous custom icon file is deleted and its path cleared first, so a new
                // icon never sits beside a stale one.
                String oldPath = wallpaperFetchView2.iconItem.customIconPath;
                if (oldPath != null && !oldPath.isEmpty()) {
                    new File(wallpaperFetchView2.iconItem.customIconPath).delete();
                    wallpaperFetchView2.iconItem.customIconPath = null;
                }
                // Resetting the resource id makes the custom path the icon's only source from here
                // on.
                wallpaperFetchView2.iconItem.iconRes = 0;
                // The millisecond timestamp gives each saved icon its own file name.
                String iconPath = ViewUtils.getIconDir(wallpaperFetchView2.getContext()) + "/icon" + System.currentTimeMillis() + ".png";
                Context context = wallpaperFetchView2.getContext();
                // The icon side is 30% of the screen width. For example, a width of 1080 gives
                // 1080 * 15 / 50 = 324 pixels.
                int i = (context.getResources().getDisplayMetrics().widthPixels * 15) / 50;
                Bitmap createBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                Bitmap decodeFile = BitmapFactory.decodeFile(sourcePath);
                // A null source rectangle scales the whole image into the square. If the file
                // can't be decoded, the icon_null drawable is drawn instead.
                canvas.drawBitmap(decodeFile != null ? decodeFile : BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_null), (Rect) null, new Rect(0, 0, i, i), (Paint) null);
                // Mask the icon with a rounded square
                Bitmap createBitmap2 = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(createBitmap2);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                RectF rectF = new RectF(0.0f, 0.0f, (float) i, (float) i);
                // The corner radius is 42/180 of the side. At 324 pixels that is 324 * 42 / 180 =
                // 75.6.
                float f = ((float) i) * 42.0f / 180.0f;
                canvas2.drawRoundRect(rectF, f, f, paint);
                // DST_IN keeps the icon's pixels only where the rounded mask is opaque, so the
                // corners become transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(createBitmap2, 0.0f, 0.0f, paint);
                // The path is stored only when saving succeeds. On failure, the old path has
                // already been cleared if it was set.
                if (ViewUtils.saveBitmap(iconPath, createBitmap)) {
                    wallpaperFetchView2.iconItem.customIconPath = iconPath;
                }
                // The picked source image is deleted whether or not the icon was saved.
                new File(sourcePath).delete();
                // Message 1 tells the view that the icon is ready to show.
                wallpaperFetchView2.handler.sendEmptyMessage(1);
                return;
            }
            case 6: {
                WallpaperListFragment wallpaperListFragment = (WallpaperListFragment) this.target;
                String url = (String) this.argument;
                Objects.requireNonNull(wallpaperListFragment);
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators, which leaves JSON content intact.
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                } catch (Exception e) {
                    // Any read failure marks the list as finished, so no further page is
                    // requested. The reader is closed either way.
                    wallpaperListFragment.finished = true;
                }
                // Nothing read means no parsing, and the finished flag keeps its earlier or
                // error-set value.
                if (sb.length() > 0) {
                    ArrayList arrayList = (ArrayList) new ItemSerializer().fromJson(sb.toString(), new WallpaperListTypeToken(wallpaperListFragment).getType());
                    if (arrayList != null && arrayList.size() > 0) {
                        // The counter moves on only when a non-empty page parses, so an empty or
                        // failed page is not counted as loaded.
                        wallpaperListFragment.argState++;
                        // A full page holds 41 items; a shorter one is the last
                        if (arrayList.size() == 41) {
                            z = false;
                        }
                        // For example, 41 items leave finished false so the next page can be
                        // fetched, while 20 items set it true.
                        wallpaperListFragment.finished = z;
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ImageUrls imageUrls = (ImageUrls) it.next();
                            // Entries missing either address are skipped. The rest get both names
                            // prefixed with the same base address.
                            if (imageUrls.largeUrl != null && !imageUrls.largeUrl.isEmpty() && imageUrls.thumbUrl != null && !imageUrls.thumbUrl.isEmpty()) {
                                wallpaperListFragment.wallpapers.add(new ImageUrls("https://content.example/themes/wallpaper/" + imageUrls.thumbUrl, "https://content.example/themes/wallpaper/" + imageUrls.largeUrl));
                            }
                        }
                    }
                }
                // Sent on every path, including read failure and empty pages, so the list always
                // gets a refresh signal.
                wallpaperListFragment.handler.sendEmptyMessage(1);
                return;
            }
            case 7: {
                ArrayList arrayList2 = (ArrayList) this.target;
                Handler handler = (Handler) this.argument;
                LocationRequest locationRequest = ViewUtils.locationRequest;
                // The reader is opened in try-with-resources, so it is closed even when reading or
                // parsing fails.
                try (BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(new URL("https://content.example/themes/LinkAnimWeather.txt").openStream()))) {
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        String readLine2 = bufferedReader2.readLine();
                        if (readLine2 == null) {
                            break;
                        }
                        sb2.append(readLine2);
                    }
                    // Parsed items are appended to the caller's list, so earlier contents stay in
                    // place.
                    if (sb2.length() > 0) {
                        ArrayList arrayList3 = (ArrayList) new ItemSerializer().fromJson(sb2.toString(), new WeatherListTypeToken().type);
                        if (arrayList3 != null && arrayList3.size() > 0) {
                            arrayList2.addAll(arrayList3);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The handler is notified even after an exception, in which case the list may be
                // unchanged.
                handler.sendEmptyMessage(1);
                return;
            }
            case 8: {
                FolderAdapter folderAdapter = (FolderAdapter) this.target;
                ShortcutIcon shortcutIcon = (ShortcutIcon) this.argument;
                Objects.requireNonNull(folderAdapter);
                // An entry with a ShortcutInfo stands for an app shortcut and launches it. Entries
                // without one are launcher actions keyed by their title resource.
                if (shortcutIcon.shortcutInfo != null) {
                    ThemeIcon themeIcon = (ThemeIcon) folderAdapter.appView.getApps();
                    Context context = folderAdapter.getContext();
                    String pkg = themeIcon.pkg;
                    ShortcutInfo shortcutInfo = shortcutIcon.shortcutInfo;
                    UserHandle userHandle = themeIcon.user;
                    // LauncherApps.startShortcut needs API 25 (N_MR1) and a user. Without both
                    // nothing launches, but the menu still closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && userHandle != null) {
                        ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).startShortcut(pkg, shortcutInfo.getId(), (Rect) null, (Bundle) null, userHandle);
                    }
                } else {
                    FolderCallbackHolder folderCallbackHolder = folderAdapter.callback;
                    AppIconView appIconView = folderAdapter.appView;
                    // The callback must be a WorkspaceAnimator. Any other implementation throws
                    // ClassCastException here.
                    WorkspaceAnimator invoke = (WorkspaceAnimator) folderCallbackHolder;
                    Objects.requireNonNull(invoke);
                    boolean z2 = true;
                    FolderState folderState = FolderState.RING;
                    // Each branch compares the entry's title resource. A title that matches none
                    // of them does nothing but close the menu.
                    if (shortcutIcon.titleRes == R.string.edit_home_screen) {
                        CardPager cardPager = invoke.cardPager;
                        cardPager.selectedIcon = null;
                        // In mode 0 the desktop enters edit mode itself. Otherwise the pager shows
                        // edit mode and also updates an open folder.
                        if (cardPager.mode == 0) {
                            cardPager.desktop.startEditMode();
                        } else {
                            cardPager.showEditMode();
                            CardPager cardPager2 = invoke.cardPager;
                            // The folder is updated only while its container is attached to the
                            // pager.
                            if (cardPager2.indexOfChild(cardPager2.folderContainer) != -1) {
                                CardPager cardPager3 = invoke.cardPager;
                                FolderContainer folderContainer = cardPager3.folderContainer;
                                FolderState folderState2 = cardPager3.folderState;
                                folderContainer.mode = folderState2;
                                // The title bar status is true only when the pager's folder state
                                // is RING.
                                if (folderState2 != folderState) {
                                    z2 = false;
                                }
                                folderContainer.titleBar.setStatus(z2);
                                folderContainer.pager.setMode(folderState2);
                            }
                        }
                    } else if (shortcutIcon.titleRes == R.string.remove_app) {
                        // Removal, app info and sharing need a package name, so they act only on
                        // ThemeIcon items.
                        if (appIconView.getApps() instanceof ThemeIcon) {
                            invoke.cardPager.removeApp((ThemeIcon) appIconView.getApps());
                        }
                    } else if (shortcutIcon.titleRes == R.string.app_info) {
                        if (appIconView.getApps() instanceof ThemeIcon) {
                            Context context = invoke.cardPager.getContext();
                            String pkg = ((ThemeIcon) appIconView.getApps()).pkg;
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Builds a "package:<name>" URI, which the system settings screen uses
                            // to show that app's details.
                            intent.setData(Uri.fromParts("package", pkg, null));
                            context.startActivity(intent);
                        }
                    } else if (shortcutIcon.titleRes == R.string.hidden_app) {
                        // Removal is not done here: the dialog asks first and passes the icon to
                        // onAppDelete.
                        new MessageDialog(invoke.cardPager.getContext(), invoke.cardPager.getContext().getString(R.string.remove) + " \"" + appIconView.getApps().label + "\"?", invoke.cardPager.getContext().getString(R.string.content_remove_app), invoke.cardPager.getContext().getString(R.string.remove_from_home), new onAppDelete(invoke, appIconView)).show();
                    } else if (shortcutIcon.titleRes == R.string.remove_folder) {
                        invoke.cardPager.removeFolder(appIconView);
                    } else if (shortcutIcon.titleRes == R.string.remove_widget) {
                        invoke.cardPager.removeWidget(appIconView.getApps());
                    } else if (shortcutIcon.titleRes == R.string.edit_widget) {
                        if (appIconView instanceof WigglingAppView) {
                            invoke.cardPager.editWidget((WigglingAppView) appIconView, (WidgetItem) appIconView.getApps());
                        }
                    } else if (shortcutIcon.titleRes == R.string.share_app) {
                        if (appIconView.getApps() instanceof ThemeIcon) {
                            Context context = invoke.cardPager.getContext();
                            String pkg = ((ThemeIcon) appIconView.getApps()).pkg;
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(com.karumi.dexter.R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + pkg);
                            // The chooser lets the user pick the app that shares the store link
                            // for the package.
                            context.startActivity(Intent.createChooser(intent, context.getString(com.karumi.dexter.R.string.app_name)));
                        }
                    } else if (shortcutIcon.titleRes == R.string.rename) {
                        // A folder is renamed in place: the pager switches to the RING state,
                        // opens the folder through onClick, and focuses its title with all text
                        // selected and the keyboard shown.
                        if (appIconView instanceof FolderIconView) {
                            CardPager cardPager4 = invoke.cardPager;
                            cardPager4.folderState = folderState;
                            cardPager4.applyFolderState();
                            CardPager cardPager5 = invoke.cardPager;
                            cardPager5.selectedIcon = appIconView;
                            cardPager5.onClick();
                            FolderContainer folderContainer2 = invoke.cardPager.folderContainer;
                            folderContainer2.titleBar.getEdtTitle().setSelectAllOnFocus(true);
                            folderContainer2.titleBar.getEdtTitle().requestFocus();
                            folderContainer2.titleBar.setSelected(true);
                            KeyboardUtils.showKeyboard(folderContainer2.getContext(), folderContainer2.titleBar.getEdtTitle());
                        } else if (appIconView instanceof WigglingAppView) {
                            new RenameDialog(invoke.cardPager.getContext(), appIconView.getApps().label, new onAppRename(invoke, appIconView)).show();
                        }
                        CardPager cardPager6 = invoke.cardPager;
                        // The menu view is removed directly instead of through closeMenu, and only
                        // if it is attached.
                        if (cardPager6.rootLayout.indexOfChild(cardPager6.menuView) != -1) {
                            CardPager cardPager7 = invoke.cardPager;
                            cardPager7.rootLayout.removeView(cardPager7.menuView);
                        }
                    }
                    // Renaming keeps the menu open
                    if (shortcutIcon.titleRes == R.string.rename) {
                        return;
                    }
                }
                ((WorkspaceAnimator) folderAdapter.callback).closeMenu();
                return;
            }
            case 9: {
                PageView pageView = (PageView) this.target;
                AppIconView appIconView2 = (AppIconView) this.argument;
                // The view always comes off the page, while its cells and model item are released
                // only when the page still lists items.
                pageView.removeView(appIconView2);
                if (pageView.items.size() != 0) {
                    // Folders free cells by size alone. Widgets free the cells at their stored
                    // position and also their widget cells. Plain app icons free no cells here.
                    if (appIconView2 instanceof FolderIconView) {
                        pageView.releaseFolderCells(appIconView2.getApps().getSize());
                    } else if (appIconView2.getApps() instanceof WidgetItem) {
                        WidgetItem widgetItem = (WidgetItem) appIconView2.getApps();
                        pageView.releaseCells(widgetItem.locX, widgetItem.locY, widgetItem.getSize());
                        pageView.releaseWidgetCells(appIconView2.getApps().getSize());
                    }
                    // Done last, because the release calls above still read the item's size and
                    // position.
                    pageView.removeItem(appIconView2.getApps());
                    return;
                }
                return;
            }
            case 10: {
                EditablePanel editablePanel = (EditablePanel) this.target;
                WigglingAppView wigglingAppView = (WigglingAppView) this.argument;
                // The widget is detached and dropped from the list before relayout and save, so
                // neither sees it.
                editablePanel.dropArea.removeView(wigglingAppView);
                editablePanel.widgets.remove(wigglingAppView);
                editablePanel.relayoutWidgets(true);
                editablePanel.saveWidgets();
                return;
            }
            case 11: {
                AppWidgetAppView appWidgetAppView = (AppWidgetAppView) this.target;
                AppWidgetHostView appWidgetHostView = (LauncherAppWidgetHostView) this.argument;
                // w holds the widget's full width and height for its size. Its first value is the
                // width and its second is the height.
                int[] w = ViewUtils.getWidgetSize(appWidgetAppView.getContext(), appWidgetAppView.getApps().getSize());
                Bundle bundle = new Bundle();
                // The keys match the AppWidgetManager option keys, and the minimums are a quarter
                // of the maximums. For example, w = {800, 400} gives a width range of 200 to 800
                // and a height range of 100 to 400.
                bundle.putInt("appWidgetMinWidth", w[0] / 4);
                bundle.putInt("appWidgetMaxWidth", w[0]);
                bundle.putInt("appWidgetMinHeight", w[1] / 4);
                bundle.putInt("appWidgetMaxHeight", w[1]);
                // The options go to the hosted widget, which can adapt its layout to the new
                // range.
                appWidgetHostView.updateAppWidgetOptions(bundle);
                return;
            }
            case 12: {
                AnimatedIconView animatedIconView = (AnimatedIconView) this.target;
                Handler handler = (Handler) this.argument;
                // The frame duration in milliseconds is 70 for cloud and thunderstorm and 45 for
                // every other type.
                int i2 = (animatedIconView.weatherType.equals("cloud") || animatedIconView.weatherType.equals("thunderstorm")) ? 70 : 45;
                String dir = ViewUtils.getWeatherDir(animatedIconView.getContext()) + "/" + animatedIconView.weatherType;
                File file = new File(dir);
                // A missing or empty folder still sends message 1, leaving the animation as it
                // was.
                if (!file.exists()) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                String[] list = file.list();
                if (list == null || list.length == 0) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                try {
                    // Frames follow the order File.list returns, which Java does not promise to be
                    // sorted.
                    for (String name : list) {
                        if (name.contains(".png")) {
                            Bitmap decodeFile2 = BitmapFactory.decodeFile(dir + "/" + name);
                            if (decodeFile2 != null) {
                                // The AnimationDrawable is created on the first decoded frame and
                                // set to loop. An existing animation gets the new frames appended.
                                if (animatedIconView.animation == null) {
                                    AnimationDrawable animationDrawable = new AnimationDrawable();
                                    animatedIconView.animation = animationDrawable;
                                    animationDrawable.setOneShot(false);
                                }
                                animatedIconView.animation.addFrame(new BitmapDrawable(animatedIconView.getResources(), decodeFile2), i2);
                            }
                        }
                    }
                } catch (OutOfMemoryError e3) {
                    // Running out of memory discards every frame loaded so far, rather than
                    // keeping a partial animation.
                    animatedIconView.animation = null;
                }
                // The handler is told in every outcome, whether frames loaded, none did, or memory
                // ran out.
                handler.sendEmptyMessage(1);
                return;
            }
            default: {
                // Handles kind 13, loading the icon list from the icon.json asset.
                Context context = (Context) this.target;
                Handler handler = (Handler) this.argument;
                LocationRequest locationRequest2 = ViewUtils.locationRequest;
                String json = "";
                try {
                    InputStream open = context.getAssets().open("icon.json");
                    // The buffer is sized by available() and filled by a single read.
                    byte[] bArr = new byte[open.available()];
                    open.read(bArr);
                    open.close();
                    json = new String(bArr);
                } catch (IOException e4) {
                }
                // A missing or unreadable asset leaves the text empty, and then no message is
                // sent.
                if (!json.isEmpty()) {
                    ArrayList arrayList4 = (ArrayList) new ItemSerializer().fromJson(json, new IconListTypeToken().type);
                    if (arrayList4 != null) {
                        ArrayList arrayList5 = new ArrayList<>();
                        Iterator it2 = arrayList4.iterator();
                        while (it2.hasNext()) {
                            Object next = it2.next();
                            // Elements that fail the IconItem cast, or are null, throw and are
                            // dropped, so only valid items reach the handler.
                            try {
                                IconItem item = (IconItem) next;
                                Objects.requireNonNull(item);
                                arrayList5.add(item);
                            } catch (Exception e5) {
                            }
                        }
                        // Message 1 carries the filtered list in obj.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = arrayList5;
                        handler.sendMessage(message);
                        return;
                    }
                    // If parsing returns null, the handler gets no message.
                    return;
                }
                return;
            }
        }
    }
}

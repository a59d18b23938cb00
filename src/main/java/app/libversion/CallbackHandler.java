/*
 * Bundles several unrelated callbacks into one class, where the int type fixed at construction
 * picks the behaviour each interface method runs and the class it casts target to. The typed
 * constructors store a view, activity or state object as target. The int constructor instead
 * creates a container: a PersistableBundle for type 13, read and written by the key/value methods,
 * or a HashSet that getLibraries reads. onActivityResult removes or inserts themes, sends a picked
 * image to a crop screen, or adds a returned album to the wallpaper list. Other methods apply a
 * picked colour, set a widget title or report a ScrollView's scroll edges.
 */
package app.libversion;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import model.AlbumData;

import albums.AlbumViewModel;

import apps.AppsHolder;

import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.yalantis.ucrop.UCropActivity;

import app.dialog.StringCallback;

import theme.home.HomeThemeFragment;
import theme.home.ThemePageState;
import theme.home.ThemeTabState;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import json.ItemSerializer;

import app.themedata.StoreTheme;

import notification.NotificationView;

import home.CardPager;

import resource.ResourceTransformer;

import app.settings.display.DisplaySettingsView;

import grid.WidgetSpan;

import store.BundleStore;

import app.theme.ui.ThemeTabView;
import app.theme.ui.ThemeViewModel;

import util.CircularRevealUtil;
import util.ViewUtils;

import wallpaper.WallpaperPagerFragment;

import app.widget4.DayCounterConfigView;

public class CallbackHandler
implements ResourceTransformer, ActivityResultCallback, BundleStore, StringCallback {

    /**
     * Shared instance created lazily by LibraryVersionComponent; volatile, so the double-checked
     * locking there sees a fully built object once the reference is non-null.
     */
    public static volatile CallbackHandler instance;

    // Selects which behaviour this instance provides for its target
    public final int type;
    /**
     * The object each method casts to; its class is fixed by the constructor used, so calling a
     * method meant for another type throws ClassCastException.
     */
    public Object target;

    /**
     * Each typed constructor pairs one target class with one type code; the codes are the case
     * labels the dispatching methods switch on.
     */
    public CallbackHandler(DayCounterConfigView target) {
        this.type = 11;
        this.target = target;
    }

    public CallbackHandler(CardPager target) {
        this.type = 9;
        this.target = target;
    }

    public CallbackHandler(AppsHolder target) {
        this.type = 12;
        this.target = target;
    }

    public CallbackHandler(DisplaySettingsView target) {
        this.type = 3;
        this.target = target;
    }

    public CallbackHandler(ActivityTheme target) {
        this.type = 5;
        this.target = target;
    }

    public CallbackHandler(ActivityChangeWallpaper target) {
        this.type = 10;
        this.target = target;
    }

    public CallbackHandler(NotificationView target) {
        this.type = 4;
        this.target = target;
    }

    public CallbackHandler(ThemeTabView target) {
        this.type = 6;
        this.target = target;
    }

    public CallbackHandler(ThemeTabState target) {
        this.type = 7;
        this.target = target;
    }

    public CallbackHandler(WallpaperPagerFragment target) {
        this.type = 8;
        this.target = target;
    }

    public CallbackHandler(ScrollView target) {
        this.type = 14;
        this.target = target;
    }

    /**
     * Codes without a typed constructor get a fresh container instead: type 1 an ArrayDeque, type
     * 13 a PersistableBundle, and every other code, including 0 from LibraryVersionComponent, a
     * HashSet.
     */
    public CallbackHandler(int type) {
        this.type = type;
        switch (type){
            case 1:
                this.target = new ArrayDeque<>();
                break;
            case 13:
                this.target = new PersistableBundle();
                break;
            default:
                this.target = new HashSet<>();
                break;
        }
    }

    /**
     * The key/value methods assume a type-13 instance, whose target is the PersistableBundle.
     */
    @Override
    public void putString(String key, String str) {
        ((PersistableBundle) this.target).putString(key, str);
    }

    @Override
    public void onActivityResult(Object obj) {
        // Scan index for the second list in the type-5 branch.
        int i = 0;
        switch (type){
            // Type 5: after an OK result, the activity's pendingResult says what was launched; 30
            // is the value launchShowTheme stores.
            case 5:
                ActivityTheme activityTheme = (ActivityTheme) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    StoreTheme item;
                    int pendingResult = activityTheme.pendingResult;
                    // For 30 the result carries the theme as JSON under action_data, and the theme
                    // is removed from the lists below only when data_pkg is true.
                    if (pendingResult == 30) {
                        Intent intent = activityResult.getData();
                        if (intent != null) {
                            String stringExtra = intent.getStringExtra("action_data");
                            if (stringExtra == null || stringExtra.isEmpty()) {
                                item = null;
                            } else {
                                // A missing or empty action_data yields no item, so nothing is
                                // removed.
                                item = (StoreTheme) new ItemSerializer().deserialize(stringExtra, new ThemeViewModel(activityTheme).getType());
                            }
                            if (item != null && activityResult.getData().getBooleanExtra("data_pkg", false)) {
                                ThemeTabView themeTabView = activityTheme.themeView;
                                String packageName = item.pkg;
                                String themeName = item.name;
                                HomeThemeFragment themeFragment = themeTabView.mineFragment;
                                if (themeFragment != null) {
                                    ThemePageState downloadedPage = themeFragment.pageState;
                                    // Removes the first entry whose pkg and name both match;
                                    // adapter positions sit one ahead of list indices, so index 0
                                    // is reported as position 1.
                                    if (downloadedPage.items != null) {
                                        int index = 0;
                                        while (index < downloadedPage.items.size()) {
                                            if (downloadedPage.items.get(index) != null && downloadedPage.items.get(index).pkg.equals(packageName) && downloadedPage.items.get(index).name.equals(themeName)) {
                                                downloadedPage.adapter.notifyItemRemoved(index + 1);
                                                downloadedPage.items.remove(index);
                                                break;
                                            }
                                            index++;
                                        }
                                    }
                                    // Same search on the second list; the method then returns
                                    // whether or not a match was found.
                                    ThemeTabState customPage = themeFragment.tabState;
                                    if (customPage.items != null) {
                                        while (i < customPage.items.size()) {
                                            if (customPage.items.get(i) != null && customPage.items.get(i).pkg.equals(packageName) && customPage.items.get(i).name.equals(themeName)) {
                                                customPage.adapter.notifyItemRemoved(i + 1);
                                                customPage.items.remove(i);
                                                return;
                                            }
                                            i++;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (pendingResult == 1) {
                        // For 1, the only effect is a NullPointerException when themeView is null.
                        Objects.requireNonNull(activityTheme.themeView);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Type 7: an OK result with data is parsed into a theme and inserted at list index 1,
            // which is adapter position 2 under the same one-position offset. It is then opened
            // through the tab's own handler, whose target must be a ThemeTabView.
            case 7:
                ThemeTabState tabState = (ThemeTabState) this.target;
                ActivityResult customResult = (ActivityResult) obj;
                if (customResult.getResultCode() == Activity.RESULT_OK && customResult.getData() != null) {
                    StoreTheme itemTheme = tabState.parseItem(customResult.getData().getStringExtra("action_data"));
                    if (itemTheme != null) {
                        tabState.items.add(1, itemTheme);
                        tabState.adapter.notifyItemInserted(2);
                        tabState.callbackHandler.launchShowTheme(itemTheme);
                        return;
                    }
                    return;
                }
                return;
            // Type 8 acts only on an OK result while mode is 3; a missing intent or a fragment
            // without a context sends message 1 to its handler instead.
            case 8:
                WallpaperPagerFragment wallpaperPagerFragment = (WallpaperPagerFragment) this.target;
                ActivityResult pickResult = (ActivityResult) obj;
                if (pickResult.getResultCode() == Activity.RESULT_OK && wallpaperPagerFragment.mode == 3) {
                    if (pickResult.getData() == null) {
                        wallpaperPagerFragment.handler.sendEmptyMessage(1);
                        return;
                    } else {
                        Uri data = pickResult.getData().getData();
                        if (wallpaperPagerFragment.getContext() == null) {
                            wallpaperPagerFragment.handler.sendEmptyMessage(1);
                            return;
                        } else {
                            // 69 becomes both the new mode and the request code for the crop
                            // screen.
                            wallpaperPagerFragment.mode = 69;
                            // Output file is the pictures directory plus a millisecond timestamp
                            // and .jpg, giving a new name for each pick.
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(ViewUtils.getPicturesDirectory(wallpaperPagerFragment.getContext()));
                            stringBuilder.append("/");
                            stringBuilder.append(System.currentTimeMillis());
                            stringBuilder.append(".jpg");
                            wallpaperPagerFragment.filePath = stringBuilder.toString();
                            int[] screenSize = CircularRevealUtil.getScreenSize(wallpaperPagerFragment.getContext());
                            int screenSizeX = screenSize[0];
                            int screenSizeY = screenSize[1];
                            // Zero dimensions fall back to 1080 by 1920, so neither ratio value is
                            // 0; a 1440 by 3040 screen gives the ratio 1440:3040.
                            if (screenSizeX == 0) {
                                screenSizeX = 1080;
                            }
                            if (screenSizeY == 0) {
                                screenSizeY = 1920;
                            }
                            try {
                                Uri fromFile = Uri.fromFile(new File(wallpaperPagerFragment.filePath));
                                Intent intent2 = new Intent();
                                Bundle bundle = new Bundle();
                                // Extras use UCrop's keys for the source URI, the destination URI
                                // and the aspect ratio as two floats.
                                bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
                                bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
                                bundle.putFloat("com.yalantis.ucrop.AspectRatioX", screenSizeX);
                                bundle.putFloat("com.yalantis.ucrop.AspectRatioY", screenSizeY);
                                Context context = wallpaperPagerFragment.getContext();
                                int requestCode = wallpaperPagerFragment.mode;
                                intent2.setClass(context, UCropActivity.class);
                                intent2.putExtras(bundle);
                                wallpaperPagerFragment.startActivityForResult(intent2, requestCode);
                                return;
                            } catch (Exception unused) {
                                // If the first launch throws, the picked URI's _id is looked up
                                // and rebuilt as a MediaStore external image URI. The crop is then
                                // started again with the same output file and ratio. Exceptions
                                // thrown here reach the caller; the cursor is closed either way.
                                Uri uri;
                                try (Cursor query = wallpaperPagerFragment.getContext().getContentResolver().query(data, new String[]{"_id"}, null, null, null)) {
                                    query.moveToFirst();
                                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, query.getLong(0));
                                }
                                Uri fromFile2 = Uri.fromFile(new File(wallpaperPagerFragment.filePath));
                                Intent intent3 = new Intent();
                                Bundle bundle2 = new Bundle();
                                bundle2.putParcelable("com.yalantis.ucrop.InputUri", uri);
                                bundle2.putParcelable("com.yalantis.ucrop.OutputUri", fromFile2);
                                bundle2.putFloat("com.yalantis.ucrop.AspectRatioX", screenSizeX);
                                bundle2.putFloat("com.yalantis.ucrop.AspectRatioY", screenSizeY);
                                Context context2 = wallpaperPagerFragment.getContext();
                                int requestCode2 = wallpaperPagerFragment.mode;
                                intent3.setClass(context2, UCropActivity.class);
                                intent3.putExtras(bundle2);
                                wallpaperPagerFragment.startActivityForResult(intent3, requestCode2);
                                return;
                            }
                        }
                    }
                } else {
                    return;
                }
            // Codes without a case, including 10, treat target as ActivityChangeWallpaper; an OK
            // result's action_data JSON becomes an AlbumData placed at the front of the list and
            // saved.
            default:
                ActivityChangeWallpaper changeWallpaper = (ActivityChangeWallpaper) this.target;
                ActivityResult albumResult = (ActivityResult) obj;
                if (albumResult.getResultCode() == Activity.RESULT_OK && albumResult.getData() != null) {
                    String albumJson = albumResult.getData().getStringExtra("action_data");
                    if (albumJson != null && !albumJson.isEmpty()) {
                        AlbumData albumData = (AlbumData) new ItemSerializer().deserialize(albumJson, new AlbumViewModel(changeWallpaper).getType());
                        if (albumData != null) {
                            ActivityChangeWallpaper.ChangeWallpaperPage page = changeWallpaper.page;
                            page.wallpapers.add(0, albumData);
                            CircularRevealUtil.saveWallpapers(page.getContext(), page.wallpapers);
                            // List index 0 is shown at adapter position 2, so every later item
                            // shifts and the positions from 2 on are refreshed.
                            page.adapter.notifyItemInserted(2);
                            page.adapter.notifyItemRangeChanged(2, page.wallpapers.size());
                            // With nothing selected (selectedId -1), the new album at position 2
                            // becomes the selection.
                            if (page.adapter.selectedId == -1) {
                                page.selectWallpaper(2);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void putLong(String str, Long l) {
        ((PersistableBundle) this.target).putLong(str, l);
    }

    @Override
    public Long getLong(String str) {
        // PersistableBundle returns 0 for a missing key, boxed here; containsKey tells an absent
        // key from a stored 0.
        return ((PersistableBundle) this.target).getLong(str);
    }

    /**
     * Wraps the HashSet target in a read-only view under the set's lock; later additions to the
     * set show through the view.
     */
    public Set<LibraryVersion> getLibraries() {
        Set<LibraryVersion> unmodifiableSet;
        synchronized (((Set) this.target)) {
            unmodifiableSet = Collections.unmodifiableSet((Set) this.target);
        }
        return unmodifiableSet;
    }

    @Override
    public boolean getBoolean(String str, boolean z) {
        return ((PersistableBundle) this.target).getBoolean(str, z);
    }

    @Override
    public String getString(String str) {
        // Returns null for a missing key.
        return ((PersistableBundle) this.target).getString(str);
    }

    @Override
    public void onColorPicked(DialogInterface dialogInterface, int i, Integer[] numArr) {
        // Dispatches picked colour i by type. Type 3 shows it in the swatch, saves it and
        // broadcasts a settings change with id 6. Type 4 ignores 0; otherwise it saves i as the
        // text colour and starts the service with an intent built from code 10. Any other type
        // stores i as backgroundColor of the WidgetSpan from apps.getApps().
        switch (type){
            case 3:
                DisplaySettingsView settingsView = (DisplaySettingsView) this.target;
                settingsView.colorSwatch.setColor(i);
                CircularRevealUtil.saveColor(settingsView.getContext(), i);
                Intent intent = new Intent(ActivityChangeWallpaper.SETTING_CHANGE);
                intent.putExtra("data_id_notification", 6);
                settingsView.getContext().sendBroadcast(intent);
                return;
            case 4:
                NotificationView notificationView = (NotificationView) this.target;
                if (i != 0) {
                    CircularRevealUtil.saveTextColor(notificationView.getContext(), i);
                    notificationView.colorView.setColor(i);
                    notificationView.context.startService(notificationView.createServiceIntent(10));
                    return;
                }
                return;
            default:
                ((WidgetSpan) ((AppsHolder) this.target).apps.getApps()).backgroundColor = i;
                return;
        }
    }

    @Override
    public Object getBundle() {
        // Exposes target as is; for type 13 this is the PersistableBundle itself.
        return this.target;
    }

    @Override
    public void onResult(String str) {
        DayCounterConfigView configView = (DayCounterConfigView) this.target;
        // Type 11: the entered text becomes the title, cut to its first 23 characters (a
        // 30-character entry keeps characters 0 to 22), then the preview is redrawn.
        if (str.length() > 23) {
            str = str.substring(0, 23);
        }
        configView.widgetData.title = str;
        configView.refreshPreview();
    }

    @Override
    public Integer getInt(String str) {
        // Missing keys read as 0.
        return ((PersistableBundle) this.target).getInt(str);
    }

    @Override
    public boolean containsKey(String str) {
        return ((PersistableBundle) this.target).containsKey(str);
    }

    // Type 14: overscroll adapter of a ScrollView; at the start or end when it cannot scroll on.
    public View getView() {
        return (ScrollView) this.target;
    }

    public boolean isInAbsoluteStart() {
        return !((ScrollView) this.target).canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !((ScrollView) this.target).canScrollVertically(1);
    }

    public void launchShowTheme(StoreTheme item) {
        // Type 6: serializes the theme into action_data, records 30 and the intent on the
        // activity, then launches through its result launcher; 30 is the value the type-5 branch
        // checks.
        ThemeTabView tabView = (ThemeTabView) this.target;
        Intent intent = new Intent(tabView.getContext(), ActivityShowTheme.class);
        intent.putExtra("action_data", new ItemSerializer().serialize(item));
        ActivityTheme activity = tabView.theme;
        activity.pendingResult = 30;
        activity.pendingIntent = intent;
        activity.resultLauncher.launch(intent, null);
    }
}

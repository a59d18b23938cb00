/*
 * Robolectric tests that work the store activity's Settings tab the way a user would. Each test
 * opens the store, switches to the fourth tab label and taps rows of the settings list, then
 * checks the screen each row starts, the stored preferences and the launcher views that pick those
 * values up. settingsTab fills the shared store field, which openRow, iconEditor and the result
 * checks then read, so it has to run before them in each test. Time moves only through
 * StartApp.idle and StartApp.until, which advance the main looper in 100 ms steps with short real
 * sleeps so worker threads can finish. Screenshots are written under target/ along the way.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.StartApp.find;
import static com.welrovan.themefree.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.startup.InitializationProvider;

import com.flask.colorpicker.ColorPickerView;
import com.karumi.dexter.DexterActivity;
import com.welrovan.themefree.ui.layout.ActivityChangeLayout;
import com.welrovan.themefree.ui.main.meme.DoubleTapActivity;
import com.welrovan.themefree.ui.main.meme.HideNavigationActivity;
import com.welrovan.themefree.ui.notification.ActivityNotification;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import adapter.FolderAdapter;
import app.desktop.AppIconView;
import app.dialog.MessageDialog;
import app.model2.ThemeIcon;
import app.permissionguide.IconEditView;
import app.permissionguide.StatusRow;
import app.preview.WallpaperFetchView;
import app.settings.row.OptionRowView;
import app.settings.display.DisplaySettingsView;
import app.setup.SetupFragment;
import app.tabbar.TabBarView;
import iconedit.IconPickView;
import notification.NotificationView;
import support.OverlayAccessibilityService;
import support.SettingsView;
import util.CircularRevealUtil;
import android.os.Looper;
import com.welrovan.themefree.ads.MyApp;
import java.time.Duration;
import app.accessibility.ShortcutAccessibilityService;
import util.ViewUtils;

/** The Settings tab and the screens its rows open, driven from the store as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set fresh in setUp before each test; used to grant permissions, read preferences and resolve
     * strings and files.
     */
    Application app;

    /**
     * Runs before each test. It starts the androidx.startup initializers and registers two
     * launchable packages in the shadow package manager, the same count the icon-editor tests
     * expect the editor to list.
     */
    @Before
    public void setUp() {
        // Runs the InitializationProvider by hand, as a process start would, before any activity
        // is built.
        Robolectric.setupContentProvider(InitializationProvider.class);
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Each package gets a component named "<pkg>.Main" with an ACTION_MAIN filter in
        // CATEGORY_LAUNCHER, so a query for launcher activities returns these two entries.
        for (String pkg : new String[]{"com.example.alpha", "com.example.beta"}) {
            ComponentName c = new ComponentName(pkg, pkg + ".Main");
            // The activity is added before its filter, since the shadow package manager attaches
            // filters only to activities it already knows.
            pm.addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(c, f);
        }
    }

    // ---- helpers ----

    ActivityTheme store;

    /** Opens the store and its Settings tab. */
    SetupFragment settingsTab(Intent intent) throws Exception {
        // Builds the store through create, start and resume with the given intent (null for a
        // plain start) and keeps it in the shared field that later helpers read.
        store = Robolectric.buildActivity(ActivityTheme.class, intent).setup().get();
        // 300 ms of looper time lets the first frame and the work posted from onCreate run.
        StartApp.idle(300);
        while (shadowOf(store).getNextStartedActivity() != null) ;
        // The empty loop above drains every activity the store started while opening, so a test's
        // next getNextStartedActivity sees only what a later tap starts; labels[3] is the fourth
        // tab label of the first TabBarView found depth first.
        find(store.themeView, TabBarView.class).labels[3].performClick();
        // The fragment field is returned as it stands after half a second of looper time; nothing
        // waits for it to be non-null.
        StartApp.idle(500);
        return store.themeView.settingsFragment;
    }

    /** Taps the settings row at index and opens the activity it starts, which must be of the given type. */
    <T extends Activity> T openRow(SettingsView settings, int index, Class<T> type) throws Exception {
        // The list has to be laid out: getChildAt returns null for an index beyond the shown
        // children, and the click would then throw.
        settings.list.getChildAt(index).performClick();
        // Started activities are recorded on the store, so the intent is read there; if the tap
        // started nothing, next is null and the next line throws.
        Intent next = shadowOf(store).getNextStartedActivity();
        // Only the class name is compared, so any extras the intent carries do not affect the
        // check.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the very intent the row sent, so its extras reach onCreate as
        // they would on a device.
        T a = Robolectric.buildActivity(type, next).setup().get();
        StartApp.idle(300);
        return a;
    }

    /**
     * Builds the launcher with no intent and gives it half a second. Tests build it either before
     * a change, to see the running launcher react, or after it, to see a new one start with it.
     */
    HomeActivity home() throws Exception {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.idle(500);
        return h;
    }

    /**
     * Sends one event with down as its down time and the current uptime as its event time; a DOWN
     * and an UP given the same down value form one gesture. The event is recycled right after
     * dispatch, so no view may keep it.
     */
    static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Answers the Dexter request the activity started. */
    static void answerPermission(Activity from, boolean grant) throws Exception {
        // Dexter asks through its own DexterActivity; the helper builds it from the intent the
        // caller started, reads the permissions it asked for and answers them.
        Intent dexter = shadowOf(from).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity d = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] asked = shadowOf(d).getLastRequestedPermission().requestedPermissions;
        // The grant is applied to the shadow application before the result arrives, so a check
        // made inside the callback already sees it.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // One result code is passed, which fits a request for a single permission; StartApp.answer
        // fills one result per requested permission instead.
        d.onRequestPermissionsResult(shadowOf(d).getLastRequestedPermission().requestCode, asked,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        StartApp.idle(300);
    }

    /** Settings tab -> "change icon" with storage granted -> the icon editor listing the apps. */
    WallpaperFetchView iconEditor(SetupFragment tab) throws Exception {
        // Granting storage first lets the tap go straight to the editor with no Dexter screen; the
        // default-launcher test takes the refused path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tab.settingsView.findViewById(R.id.change_icon).performClick();
        // until polls up to 400 times, each a 50 ms sleep and 100 ms of looper time, and fails
        // with "timed out" unless both the preview and its item list are set.
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return tab.themePreview != null && tab.themePreview.items != null;
            }
        });
        return tab.themePreview;
    }

    // ---- jobs ----

    @Test
    public void settingsTabRowsOpenTheirScreensAndChangeIconShowsThePreview() throws Exception {
        // A null intent is a plain start, without the goto_home extra that makes the store prompt
        // about the default launcher.
        SetupFragment tab = settingsTab(null);
        SettingsView settings = tab.settingsView;
        // png draws the decor view into a bitmap at least 1x1 in size, creating the target folder
        // if needed.
        StartApp.png(store, "target/settings-tab.png");
        // Rows 2 to 6 each start one screen, and the store's start history is read one entry per
        // row; a row that started two activities would leave the next openRow comparing the wrong
        // intent.
        openRow(settings, 2, ActivityChangeLayout.class);
        openRow(settings, 3, ActivityChangeWallpaper.class);
        openRow(settings, 4, DoubleTapActivity.class);
        openRow(settings, 5, HideNavigationActivity.class);
        openRow(settings, 6, ActivityNotification.class);
        // Row 0 shows a MessageDialog instead of starting a screen; tapping the view with id 123
        // in it must then start ACTION_HOME_SETTINGS.
        settings.list.getChildAt(0).performClick();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(123).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(store).getNextStartedActivity().getAction());

        // The alpha check has zero tolerance, so the preview must be fully opaque once it is
        // returned.
        WallpaperFetchView editor = iconEditor(tab);
        assertNotNull("the no-fill ad gate goes on to the preview", editor);
        assertEquals(1f, editor.getAlpha(), 0f);
        // The count matches the two launcher packages registered in setUp.
        assertEquals(2, editor.list.getAdapter().getItemCount());
        StartApp.png(store, "target/settings-icon-editor.png");
    }

    @Test
    public void displaySizesColourAndThemeAreSavedAndTheLauncherAppliesThem() throws Exception {
        // The launcher is built before any setting changes, so the checks at the end show whether
        // a running home screen applies new values.
        HomeActivity home = home();
        SetupFragment tab = settingsTab(null);
        ActivityChangeLayout layout = openRow(tab.settingsView, 2, ActivityChangeLayout.class);
        // find walks the decor view depth first and returns the first DisplaySettingsView it
        // meets.
        DisplaySettingsView view = find(layout.getWindow().getDecorView(), DisplaySettingsView.class);
        StartApp.png(layout, "target/settings-display.png");
        // One timestamp serves as the down time for both bars' gestures.
        long t = SystemClock.uptimeMillis();
        // A DOWN and UP at the icon bar's full width and at x 0 on the text bar push them to their
        // right and left ends; the stored sizes must then read back as 17 and 2.5.
        touch(view.iconSeekBar, MotionEvent.ACTION_DOWN, view.iconSeekBar.getWidth(), 5, t);
        touch(view.iconSeekBar, MotionEvent.ACTION_UP, view.iconSeekBar.getWidth(), 5, t);
        touch(view.textSeekBar, MotionEvent.ACTION_DOWN, 0, 5, t);
        touch(view.textSeekBar, MotionEvent.ACTION_UP, 0, 5, t);
        assertEquals(17f, CircularRevealUtil.getIconSize(app), 0.001f);
        assertEquals(2.5f, CircularRevealUtil.getTextSize(app), 0.001f);

        view.colorSwatch.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's second child is taken as a grid, and the first cell of its second row is
        // tapped; the asserts below require that cell to give Color.RED.
        ViewGroup grid = (ViewGroup) find(picker.getWindow().getDecorView(), ColorPickerView.class).getChildAt(1);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
        // Only the positive button stores the pick; the auto-theme test shows that the negative
        // one keeps white.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
        // Both the stored label colour and the swatch's colour field must change.
        assertEquals(Color.RED, CircularRevealUtil.getLabelColor(app));
        assertEquals(Color.RED, view.colorSwatch.color);
        StartApp.idle(500);
        // Opening row 2 again builds a fresh ActivityChangeLayout, so a red swatch there has to
        // come from the stored preference, not from the first view's state.
        DisplaySettingsView reopened = find(openRow(tab.settingsView, 2, ActivityChangeLayout.class).getWindow().getDecorView(), DisplaySettingsView.class);
        assertEquals("the swatch shows the saved colour", Color.RED, reopened.colorSwatch.color);

        // Sizes are percentages of the screen width: with w = 320 px the icon is (int)(17 * 320 /
        // 100) = (int) 54.4 = 54 px wide, and the label text is 2.5 * 320 / 100 = 8.0 px.
        int w = app.getResources().getDisplayMetrics().widthPixels;
        // The home activity was built before the changes and is not rebuilt, so these checks prove
        // the running launcher applied them.
        AppIconView icon = find(home.cardPager, AppIconView.class);
        assertEquals((int) (17f * w / 100), icon.icon.getLayoutParams().width);
        assertEquals(2.5f * w / 100, icon.label.getTextSize(), 0.01f);
        assertEquals(Color.RED, icon.label.getCurrentTextColor());
        StartApp.png(home, "target/settings-home-applied.png");

        // Choosing dark stores the theme and closes the display screen straight away.
        view.darkOption.performClick();
        assertFalse(CircularRevealUtil.isLightTheme(app));
        assertTrue(layout.isFinishing());
        // The dark long-press menu's text stands out from its card.
        int[] at = new int[2];
        ((AppIconView) home.cardPager.bottomBar.getChildAt(0)).icon.getLocationInWindow(at);
        // The press lands 5 px inside the first dock icon's top-left corner. Both events share the
        // down time t, and the 800 ms of looper time between them is longer than the platform's
        // default 500 ms long-press timeout.
        t = SystemClock.uptimeMillis();
        // Events go to the decor view so the window's own dispatch decides which child receives
        // them.
        touch(home.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, t);
        StartApp.idle(800);
        touch(home.getWindow().getDecorView(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, t);
        StartApp.idle(300);
        // menuView must be a FolderAdapter whose background is a GradientDrawable; getColor gives
        // its ColorStateList, whose default colour is the card fill.
        FolderAdapter menu = (FolderAdapter) home.cardPager.menuView;
        int card = ((GradientDrawable) menu.getBackground()).getColor().getDefaultColor();
        int text = ((OptionRowView) menu.getChildAt(0)).title.getCurrentTextColor();
        StartApp.png(home, "target/settings-dark-menu.png");
        // Color.luminance runs from 0 to 1: a card at 0.05 with white text at 1.0 passes, while
        // mid-grey text at 0.2 on that card would fail.
        assertTrue(Math.abs(Color.luminance(card) - Color.luminance(text)) > 0.5f);
        // The dock icon's menu opens above it, on the screen.
        assertTrue(menu.getBottom() <= at[1] && menu.getTop() >= 0);
    }

    @Test
    public void doubleTapOnTheHomeScreenLocksOnceEnabledAndTheServiceIsOn() throws Exception {
        SetupFragment tab = settingsTab(null);
        DoubleTapActivity screen = openRow(tab.settingsView, 4, DoubleTapActivity.class);
        // The switch starts off because Robolectric resets preferences between tests.
        assertFalse(screen.switchView.getChecked());
        // One tap must turn the switch on, store double_click as true and send the user to the
        // system accessibility settings.
        screen.findViewById(R.id.usePassCode).performClick();
        assertTrue(screen.switchView.getChecked());
        assertTrue(CircularRevealUtil.prefs(app).getBoolean("double_click", false));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The user turns the service on in the system settings; the system connects it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + OverlayAccessibilityService.class.getName());
        // After the secure setting lists the service as "package/class", setupService creates it
        // and onServiceConnected is called by hand, standing in for the system connecting it.
        OverlayAccessibilityService service = Robolectric.setupService(OverlayAccessibilityService.class);
        service.onServiceConnected();

        HomeActivity home = home();
        doubleTap(home);
        // The shadow service records each global action requested, so the lock must appear among
        // them after the double tap.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN));
        // Back on the screen the switch stays on, as the service is on.
        assertTrue(Robolectric.buildActivity(DoubleTapActivity.class).setup().get().switchView.getChecked());
    }

    /**
     * Two taps at the same point, each a DOWN and UP sharing one down time, with 50 ms of looper
     * time after each; the final 500 ms lets whatever the gesture triggers run.
     */
    void doubleTap(HomeActivity home) throws Exception {
        View pager = home.cardPager;
        // The point is the horizontal centre, 70 % down: on a 1080 x 1920 pager that is (540,
        // 1344).
        float x = pager.getWidth() / 2f, y = pager.getHeight() * 0.7f;
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            touch(pager, MotionEvent.ACTION_DOWN, x, y, t);
            touch(pager, MotionEvent.ACTION_UP, x, y, t);
            // idleFor advances Robolectric's paused clock, which SystemClock follows, so the
            // second tap's times are 50 ms later than the first's.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        StartApp.idle(500);
    }

    @Test
    public void hidingTheNavigationBarIsSavedAndTheLauncherHidesAndShowsIt() throws Exception {
        // The launcher is built first and its decor flags are read again later without rebuilding
        // it, so the checks prove the running home reacts.
        HomeActivity home = home();
        View decor = home.getWindow().getDecorView();
        // The hide-navigation flag starts clear, so the bar is shown by default.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        SetupFragment tab = settingsTab(null);
        HideNavigationActivity screen = openRow(tab.settingsView, 5, HideNavigationActivity.class);
        CheckBox box = screen.findViewById(R.id.checkbox);
        StartApp.png(screen, "target/settings-nav-shown.png");
        // The first click checks the box: the stored state becomes hidden, the
        // hide_navigation_image view shows and the home decor gains the flag. The second click
        // reverses the stored state and the flag.
        box.performClick();
        StartApp.idle(300);
        StartApp.png(screen, "target/settings-nav-hidden.png");
        assertFalse(CircularRevealUtil.isNavigationBarShown(app));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hide_navigation_image).getVisibility());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        box.performClick();
        StartApp.idle(300);
        assertTrue(CircularRevealUtil.isNavigationBarShown(app));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void permissionRowsOpenTheirRequestsAndTheStateRefreshesOnReturn() throws Exception {
        SetupFragment tab = settingsTab(null);
        ActivityNotification screen = openRow(tab.settingsView, 6, ActivityNotification.class);
        // The guide's rows are steps done in order: camera, notification access, overlay, then
        // accessibility. The current step shows at alpha 1, while later steps and finished ones
        // show at 0.5.
        NotificationView guide = (NotificationView) screen.permissionHelper;
        StartApp.png(screen, "target/settings-permissions.png");
        assertEquals(1f, guide.cameraRow.getAlpha(), 0f);
        assertEquals(0.5f, guide.notificationRow.getAlpha(), 0f);
        while (shadowOf(screen).getNextStartedActivityForResult() != null) ;
        // The empty loop above drains the requests made while opening; overlayRow is not yet the
        // current step, so tapping it must start nothing.
        guide.overlayRow.performClick();
        assertNull("a later step is inert", shadowOf(screen).getNextStartedActivityForResult());
        // Refused: the camera stays the step to do.
        guide.cameraRow.performClick();
        // After a refusal the camera row keeps alpha 1. After a grant it drops to 0.5, and the
        // notification row becomes current.
        answerPermission(screen, false);
        assertEquals(1f, guide.cameraRow.getAlpha(), 0f);
        guide.cameraRow.performClick();
        answerPermission(screen, true);
        assertEquals(0.5f, guide.cameraRow.getAlpha(), 0f);
        assertEquals(1f, guide.notificationRow.getAlpha(), 0f);

        guide.notificationRow.performClick();
        // The screen starts the system page for a result; receiveResult below stands in for the
        // user's return.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The action is compared as a literal string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", asked.getAction());
        // The settings screen lists the app's notification listener; the user grants it access.
        ResolveInfo listed = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0);
        // The first service in the app's package that declares the listener interface must require
        // BIND_NOTIFICATION_LISTENER_SERVICE; get(0) throws if none is declared. That service is
        // the one granted access.
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, listed.serviceInfo.permission);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(
                new ComponentName(app, listed.serviceInfo.name), true);
        // The result carries no data, so the screen has to read the access state again on return;
        // this is why the grant is set before receiveResult.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(1f, guide.overlayRow.getAlpha(), 0f);

        guide.overlayRow.performClick();
        asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // The data Uri "package:<name>" points the system overlay page at this app.
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        // setCanDrawOverlays makes Settings.canDrawOverlays report true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(1f, guide.accessibilityRow.getAlpha(), 0f);
        // The permission list stays visible until the last step is done.
        assertEquals(View.VISIBLE, guide.permissionList.getVisibility());

        guide.accessibilityRow.performClick();
        asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, asked.getAction());
        // Both accessibility_enabled = 1 and ShortcutAccessibilityService listed as
        // "package/class" are written to the secure settings before the result returns.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + ShortcutAccessibilityService.class.getName());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        // With all four steps done, the permission list is gone and extraList shows at full alpha.
        assertEquals(View.GONE, guide.permissionList.getVisibility());
        assertEquals(1f, guide.extraList.getAlpha(), 0f);
        // The colour row opens its card; back closes the card first, then the screen.
        guide.extraList.getChildAt(0).performClick();
        // The card is added to container as a child; the first back press removes it after its 500
        // ms of looper time but leaves the screen open, and only the second press finishes the
        // screen.
        assertTrue(guide.container.indexOfChild(guide.card) != -1);
        screen.onBackPressed();
        StartApp.idle(500);
        assertEquals(-1, guide.container.indexOfChild(guide.card));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void iconEditorSetsPresetAndOwnImageIconsAndResetRestores() throws Exception {
        SetupFragment tab = settingsTab(null);
        WallpaperFetchView editor = iconEditor(tab);
        // Items are read in adapter order, and rows by child index, so rows 0 and 1 belong to
        // items 0 and 1 while both are shown.
        ThemeIcon first = editor.items.get(0), second = editor.items.get(1);
        IconEditView row0 = (IconEditView) editor.list.getChildAt(0), row1 = (IconEditView) editor.list.getChildAt(1);

        // The view with id 123 in a row adds the IconPickView as a child of the editor.
        row0.findViewById(123).performClick();
        IconPickView picker = editor.iconPickView;
        assertTrue(editor.indexOfChild(picker) != -1);
        StartApp.idle(300);
        // Tapping grid position 4 starts a change that sets busy; until waits for it to clear.
        picker.grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !editor.busy;
            }
        });
        // The chosen icon is written to a file at pathIcon, the picker is removed, and the same
        // path becomes downloadUrl of the first entry in MyApp.themeItems.
        assertNotNull(first.pathIcon);
        assertTrue(new File(first.pathIcon).exists());
        assertEquals(-1, editor.indexOfChild(picker));
        // The cast needs the test application to be MyApp.
        assertEquals(first.pathIcon, ((MyApp) app).themeItems.get(0).downloadUrl);
        HomeActivity home = home();
        // The home is built after the edit. scaled resizes the decoded file to the size of the
        // cell's bitmap so sameAs can compare pixel for pixel.
        assertTrue("a new launcher shows the edited icon", homeIcon(home.cardPager, first.pkg).sameAs(scaled(BitmapFactory.decodeFile(first.pathIcon), home, first.pkg)));
        StartApp.png(home, "target/home-icon-edited.png");

        // Own picture for the second app: pick -> crop -> icon file.
        row1.findViewById(123).performClick();
        StartApp.idle(300);
        // pickButton starts a chooser for a result from the store activity.
        picker.pickButton.performClick();
        Intent chooser = shadowOf(store).getNextStartedActivityForResult().intent;
        // A 300 x 200 blue PNG in the cache folder stands as the user's photo; its file Uri is
        // returned as the chooser's result.
        File image = new File(app.getCacheDir(), "own.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap own = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            own.eraseColor(Color.BLUE);
            own.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Receiving the picked image must start UCropActivity for a result.
        shadowOf(store).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent cropIntent = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // The crop screen's own result code and intent are handed back to the store as the result
        // of the crop request.
        crop.cropButton.performClick();
        shadowOf(store).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The own-image path is tracked by processing, a separate flag from busy.
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !editor.processing;
            }
        });
        // After the own-image path iconType is 0; after grid position 0 below it is 1 and pathIcon
        // is cleared.
        assertEquals(0, second.iconType);
        assertTrue(new File(second.pathIcon).exists());
        // Changing the second icon must leave the first app's file in place and readable.
        assertNotNull("the first app keeps its icon", BitmapFactory.decodeFile(first.pathIcon));
        StartApp.png(store, "target/settings-icon-edited.png");

        row1.findViewById(123).performClick();
        StartApp.idle(300);
        picker.grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !editor.busy;
            }
        });
        assertEquals(1, second.iconType);
        assertNull(second.pathIcon);

        // The path is kept before the reset so the test can check the file was deleted once
        // pathIcon is cleared.
        String own = first.pathIcon;
        // The view with id 125 on row 0 removes the first app's edited icon.
        row0.findViewById(125).performClick();
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !editor.busy;
            }
        });
        assertNull(first.pathIcon);
        assertFalse(new File(own).exists());
        assertFalse(editor.busy);
        // The original drawable is made into a bitmap, and the home built earlier is checked, so
        // the running launcher must show the change.
        Bitmap original = ViewUtils.drawableToBitmap(first.icon);
        assertTrue("the running launcher shows the original again", homeIcon(home.cardPager, first.pkg).sameAs(scaled(original, home, first.pkg)));
    }

    /** The bitmap a home cell shows for the app. */
    static Bitmap homeIcon(View v, String pkg) {
        // Depth-first search for an AppIconView whose apps field is a ThemeIcon of the given
        // package. The cell's drawable must be a BitmapDrawable for the cast to hold, and null is
        // returned when no cell matches.
        if (v instanceof AppIconView && ((AppIconView) v).apps instanceof ThemeIcon && pkg.equals(((ThemeIcon) ((AppIconView) v).apps).pkg))
            return ((BitmapDrawable) ((AppIconView) v).icon.getDrawable()).getBitmap();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Bitmap b = homeIcon(((ViewGroup) v).getChildAt(i), pkg);
            if (b != null) return b;
        }
        return null;
    }

    /**
     * Resizes b with filtering to the size the home cell shows, e.g. a 192 x 192 file to a 108 x
     * 108 cell bitmap, so sameAs compares bitmaps of equal size; the cell has to exist, or
     * getWidth is called on null.
     */
    static Bitmap scaled(Bitmap b, HomeActivity home, String pkg) {
        Bitmap shown = homeIcon(home.cardPager, pkg);
        return Bitmap.createScaledBitmap(b, shown.getWidth(), shown.getHeight(), true);
    }

    // ---- rules and error paths ----

    @Test
    public void defaultLauncherPromptAndRefusedStoragePermissionForChangeIcon() throws Exception {
        // Another launcher is the default: the prompt leads to the home settings, and back as default the home opens.
        ResolveInfo other = new ResolveInfo();
        // A fake home app is added as a resolver for the HOME intent before the store opens, so
        // another launcher holds the home role.
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.otherhome";
        other.activityInfo.name = "com.example.otherhome.Home";
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(homeIntent, other);
        // With the goto_home extra the store shows the default-launcher prompt on start, checked
        // by its title.
        SetupFragment tab = settingsTab(new Intent().putExtra("goto_home", true));
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.title_to_default), prompt.title);
        // The view with id 123 in the prompt starts ACTION_HOME_SETTINGS for a result.
        prompt.findViewById(123).performClick();
        Intent asked = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_HOME_SETTINGS, asked.getAction());
        // Removing the fake home before the result arrives stands in for the user choosing this
        // app; the store then starts a HOME intent.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(homeIntent, "com.example.otherhome");
        shadowOf(store).receiveResult(asked, Activity.RESULT_OK, null);
        Intent home = shadowOf(store).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Storage refused: "change icon" shows nothing; granted on the next tap, the editor opens.
        tab.settingsView.findViewById(R.id.change_icon).performClick();
        // Storage was reset between tests, so the tap opens Dexter. Refused, themePreview stays
        // null; granted on the next tap, the editor opens with two items.
        answerPermission(store, false);
        assertNull(tab.themePreview);
        tab.settingsView.findViewById(R.id.change_icon).performClick();
        answerPermission(store, true);
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return tab.themePreview != null && tab.themePreview.items != null;
            }
        });
        assertEquals(2, tab.themePreview.list.getAdapter().getItemCount());
    }

    @Test
    public void autoThemeLocksTheManualChoiceAndFollowsTheSystem() throws Exception {
        SetupFragment tab = settingsTab(null);
        ActivityChangeLayout layout = openRow(tab.settingsView, 2, ActivityChangeLayout.class);
        DisplaySettingsView view = find(layout.getWindow().getDecorView(), DisplaySettingsView.class);
        view.colorSwatch.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling keeps the stored label colour at white, the value the test expects before any
        // pick.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StartApp.idle(100);
        assertEquals("cancel keeps the colour", Color.WHITE, CircularRevealUtil.getLabelColor(app));
        // Stored dark while the system is light; auto on takes the system's light and closes.
        CircularRevealUtil.setLightTheme(app, false);
        // The first StatusRow in the display view holds the auto switch; turning it on stores
        // view_notch as true, switches to light and closes the screen.
        StatusRow auto = find(view, StatusRow.class);
        auto.statusView.switchView.performClick();
        assertTrue(CircularRevealUtil.prefs(app).getBoolean("view_notch", false));
        assertTrue(CircularRevealUtil.isLightTheme(app));
        assertTrue(layout.isFinishing());
        // With auto on, a manual pick is ignored.
        layout = openRow(tab.settingsView, 2, ActivityChangeLayout.class);
        view = find(layout.getWindow().getDecorView(), DisplaySettingsView.class);
        // With auto on, the dark option changes neither the stored theme nor whether the screen
        // closes.
        view.darkOption.performClick();
        assertTrue(CircularRevealUtil.isLightTheme(app));
        assertFalse(layout.isFinishing());
    }

    @Test
    public void doubleTapDoesNotLockWhenTheSettingOrTheServiceIsOff() throws Exception {
        // The service is on in the system, but double_click was never stored, so a double tap must
        // not lock.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + OverlayAccessibilityService.class.getName());
        OverlayAccessibilityService service = Robolectric.setupService(OverlayAccessibilityService.class);
        service.onServiceConnected();
        HomeActivity home = home();
        doubleTap(home);
        assertTrue("setting off", shadowOf(service).getGlobalActionsPerformed().isEmpty());
        // The service is turned off in the system: the stored setting is cleared when the screen opens.
        CircularRevealUtil.prefs(app).edit().putBoolean("double_click", true).apply();
        // onUnbind and an empty service list stand in for the user turning the service off while
        // double_click is stored as true.
        service.onUnbind(new Intent());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        doubleTap(home);
        assertTrue("service off", shadowOf(service).getGlobalActionsPerformed().isEmpty());
        DoubleTapActivity screen = Robolectric.buildActivity(DoubleTapActivity.class).setup().get();
        assertFalse(screen.switchView.getChecked());
        // The default given is true, so a missing key would fail the check; the key must exist and
        // be false.
        assertFalse(CircularRevealUtil.prefs(app).getBoolean("double_click", true));
    }

    @Test
    public void iconEditorIgnoresPickAndResetWhileAChangeRuns() throws Exception {
        SetupFragment tab = settingsTab(null);
        WallpaperFetchView editor = iconEditor(tab);
        ThemeIcon first = editor.items.get(0);
        // The reset sets busy before the click returns, which is why busy is asserted straight
        // after it.
        editor.list.getChildAt(0).findViewById(125).performClick();
        assertTrue(editor.busy);
        editor.list.getChildAt(1).findViewById(123).performClick();
        editor.list.getChildAt(1).findViewById(125).performClick();
        // While busy, taps with ids 123 and 125 on row 1 do nothing: no picker is created and
        // selectedIcon stays the first item.
        assertNull("no picker while busy", editor.iconPickView);
        assertEquals(first, editor.selectedIcon);
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !editor.busy;
            }
        });
        assertFalse(editor.busy);
        // Once busy clears, the same tap on row 1 selects the second item.
        editor.list.getChildAt(1).findViewById(123).performClick();
        assertEquals(editor.items.get(1), editor.selectedIcon);
    }
}

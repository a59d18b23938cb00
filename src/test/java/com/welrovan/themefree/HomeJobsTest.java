/*
 * Tests the launcher's home screen under Robolectric, with 30 installed launcher apps and a loaded
 * theme folder whose theme.json gives App 05 a red icon. Touch, long press, swipe and drag are
 * built from MotionEvents and DragEvents sent to the window's decor view, so the home code
 * receives them at window coordinates, as it would real input. The tests share home, pager, dir
 * and data: setUp writes the theme, loads it and calls start, and a test may rewrite data or call
 * start again to check what survives a restart. The jobs covered are the themed pages and dock,
 * paging with the blur, folders, notification badges, edit mode, the long-press menu and folder
 * page overflow.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.gson.Gson;
import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.service.NotificationCountService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.FolderAdapter;
import app.desktop.AppIconView;
import app.desktop.FolderIconView;
import app.desktop.WigglingAppView;
import app.folder.FolderPagedView;
import app.folder.OverflowMover;
import app.folder.FolderContainer;
import app.launcher.FolderState;
import app.library.page.PageView;
import app.model2.FolderItem;
import app.model2.ThemeIcon;
import app.settings.row.OptionRowView;
import home.CardPager;
import util.CircularRevealUtil;
import themedata.IconEntry;
import themedata.ThemeData;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import app.dialog.RenameDialog;
import db.DockPanel;

/** The launcher (HOME) with 30 registered apps and a theme that gives App 05 its own icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Set again by each call to start, so helpers always read the newest activity.
     */
    HomeActivity home;
    CardPager pager;
    File dir;
    /**
     * The theme written by writeTheme. A test may add entries and write it again to change the
     * theme while home is running.
     */
    ThemeData data = new ThemeData();

    /**
     * Gson serializes data over theme.json in the theme folder and replaces the earlier file.
     */
    void writeTheme(ThemeData data) throws Exception {
        try (FileWriter w = new FileWriter(new File(dir, "theme.json"))) {
            new Gson().toJson(data, w);
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class);
        // %02d makes package com.example.app05 with the label "App 05". Each app is installed and
        // also registered for the launcher intent, so it counts both as a package and as a
        // launchable app.
        for (int i = 1; i <= 30; i++) {
            String pkg = String.format("com.example.app%02d", i);
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Main";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = pkg;
            ri.nonLocalizedLabel = String.format("App %02d", i);
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkg;
            pi.applicationInfo = ri.activityInfo.applicationInfo;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
        // A theme as ThemeSaveTask writes it: theme.json with an icons entry for App 05 (a red square).
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "themes/red");
        dir.mkdirs();
        // A 96x96 solid red square, so the centre pixel of App 05's icon reads exactly Color.RED.
        Bitmap red = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "app05.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the mark image's name is set here; the first test checks that CircularRevealUtil
        // resolves it inside this theme folder.
        data.markImage = "im_mark.png";
        data.icons = new ArrayList<>();
        // Theme icons are keyed by "package/activity", the same form as the component of the
        // launcher entry.
        data.icons.add(new IconEntry("com.example.app05/com.example.app05.Main", "app05.png"));
        writeTheme(data);
        // The theme has to load before start, so home draws its first pages with the red icon.
        assertTrue(((MyApp) RuntimeEnvironment.getApplication()).loadTheme(dir.getAbsolutePath()));
        start();
    }

    /**
     * Builds home from a CATEGORY_HOME intent and updates pager. The edit-mode test calls it again
     * after finish, so the layout shown then comes from whatever home stored.
     */
    void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        pager = home.cardPager;
        StartApp.idle(1000);
    }

    // ---- the user's hands ----

    void touch(int action, float x, float y, long down) {
        // Every event of one gesture shares the same down time, which ties the events together.
        // Meta state is 0, and the event is recycled once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        home.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Converts fractions of a view into window coordinates. For a view at (0, 100) with size
     * 1000x500, fractions (0.5, 0.7) give (500, 450).
     */
    float[] at(View v, float fx, float fy) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return new float[]{xy[0] + v.getWidth() * fx, xy[1] + v.getHeight() * fy};
    }

    float[] center(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The point lies one third of the way down, not at the middle. On a 300 pixel tall view at
        // the top of the window that is y = 100.
        return new float[]{xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 3f};
    }

    void tap(View v) throws Exception {
        float[] c = center(v);
        tapAt(c);
    }

    void tapAt(float[] c) throws Exception {
        long down = SystemClock.uptimeMillis();
        // Down and up are 100 apart, far shorter than the 800 hold of longPress, so this counts as
        // a tap. The 600 after the up lets any animation the tap starts run to its end.
        touch(MotionEvent.ACTION_DOWN, c[0], c[1], down);
        StartApp.idle(100);
        touch(MotionEvent.ACTION_UP, c[0], c[1], down);
        StartApp.idle(600);
    }

    void longPress(float x, float y) throws Exception {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        StartApp.idle(800);
        touch(MotionEvent.ACTION_UP, x, y, down);
        StartApp.idle(300);
    }

    void longPress(View v) throws Exception {
        float[] c = center(v);
        longPress(c[0], c[1]);
    }

    /** Drags a finger sideways by dx across the view, from its right (dx < 0) or left part, at 60% of its height. */
    void swipe(View root, float dx) throws Exception {
        // A leftward swipe starts at 80% of the width, so the finger stays inside the view for the
        // whole move.
        float[] at = at(root, dx < 0 ? 0.8f : 0.2f, 0.6f);
        float x = at[0], y = at[1];
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        // Five even moves: with dx = -500 the finger passes x - 100, x - 200 and so on to x - 500,
        // where it is lifted.
        for (int i = 1; i <= 5; i++) {
            StartApp.idle(20);
            touch(MotionEvent.ACTION_MOVE, x + dx * i / 5, y, down);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y, down);
        StartApp.idle(800);
    }

    /** Delivers a platform drag of the lifted icon to the view under (x, y): entered, drop, then ended. */
    void drop(View root, Object dragged, float x, float y) throws Exception {
        // All four drag events go to the same root and point. The drop lands where the drag
        // started and ended, and the pause between events lets each handler run.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            root.dispatchDragEvent(dragEvent(action, x, y, dragged));
            StartApp.idle(100);
        }
        StartApp.idle(600);
    }

    /**
     * Uses reflection to find the obtain overload with the most parameters, since its signature
     * changes between platform levels.
     */
    static DragEvent dragEvent(int action, float x, float y, Object state) throws Exception {
        Method obtain = null;
        for (Method m : DragEvent.class.getDeclaredMethods()) {
            if (m.getName().equals("obtain") && (obtain == null || m.getParameterCount() > obtain.getParameterCount())) obtain = m;
        }
        obtain.setAccessible(true);
        Class<?>[] types = obtain.getParameterTypes();
        Object[] args = new Object[types.length];
        int ints = 0, floats = 0;
        for (int i = 0; i < types.length; i++) {
            // The first int gets the action and other ints 0. The first float gets x, the second
            // y, any further float 0. The boolean, which is the drop result, is true only for
            // ACTION_DROP, and Object parameters get the local state. Parameters of any other type
            // stay null.
            if (types[i] == int.class) args[i] = ints++ == 0 ? action : 0;
            else if (types[i] == float.class) args[i] = floats++ == 0 ? x : floats == 2 ? y : 0f;
            else if (types[i] == boolean.class) args[i] = action == DragEvent.ACTION_DROP;
            else if (types[i] == Object.class) args[i] = state;
        }
        return (DragEvent) obtain.invoke(null, args);
    }

    PageView page(int i) {
        // Page 0 is the widget panel and the last page is the App Library, so the app pages run
        // from 1 to size - 2.
        return (PageView) pager.pages.get(i);
    }

    AppIconView find(String label) {
        // Searches the app pages first and then the dock. It returns null when no icon has the
        // label, which the tests use to check that an app was deleted or hidden.
        for (int i = 1; i < pager.pages.size() - 1; i++) for (AppIconView v : page(i).items) if (label.equals(v.getApps().label)) return v;
        for (int i = 0; i < pager.bottomBar.getChildCount(); i++) {
            AppIconView v = (AppIconView) pager.bottomBar.getChildAt(i);
            if (label.equals(v.getApps().label)) return v;
        }
        return null;
    }

    static int centerPixel(AppIconView v) {
        // Reads the drawable as a BitmapDrawable and takes its middle pixel, so the check sees the
        // theme icon's colour and not its edges.
        Bitmap b = ((BitmapDrawable) v.icon.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // ---- the jobs ----

    @Test
    public void homeShowsThemedPagesAndDockAndATapLaunches() throws Exception {
        // widget panel, two pages of apps, App Library
        assertEquals(4, pager.pages.size());
        // The dock holds four apps, page 1 is full, and page 2 takes at least three of the rest.
        assertEquals(4, pager.bottomBar.getChildCount());
        assertEquals(CardPager.PER_PAGE, page(1).items.size());
        assertTrue(page(2).items.size() >= 3);
        assertEquals(Color.RED, centerPixel(find("App 05")));
        assertTrue(centerPixel(find("App 06")) != Color.RED);
        // The mark path resolves inside the loaded theme folder.
        assertTrue(CircularRevealUtil.getIconPath(home).endsWith("themes/red/im_mark.png"));
        StartApp.png(home, "target/home.png");
        // The theme changes while home runs: the change broadcast redraws the icons.
        data.icons.add(new IconEntry("com.example.app06/com.example.app06.Main", "app05.png"));
        // App 06 is given the same red file in theme.json, and the broadcast that follows makes
        // the running home load it again.
        writeTheme(data);
        home.sendBroadcast(new Intent(ActivityChangeWallpaper.SETTING_CHANGE));
        StartApp.idle(500);
        assertEquals(Color.RED, centerPixel(find("App 06")));
        // The tap launches the exact activity registered for App 06.
        tap(find("App 06").icon);
        Intent launched = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app06", "com.example.app06.Main"), launched.getComponent());
    }

    @Test
    public void swipeBetweenPagesMovesIndicatorAndBlursTheEnds() throws Exception {
        View root = pager;
        assertEquals(1, pager.currentPage);
        // A drag of half the width moves one page to the left. The indicator follows, and the new
        // page settles at translation 0 within a pixel.
        swipe(root, -root.getWidth() / 2f);
        assertEquals(2, pager.currentPage);
        assertEquals(2, pager.indicator.currentPage);
        assertEquals(0f, page(2).getTranslationX(), 1f);
        swipe(root, -root.getWidth() / 2f);
        assertEquals(3, pager.currentPage);
        // On the App Library page the blur is fully shown and the dock is hidden.
        assertEquals(View.VISIBLE, pager.blur.getVisibility());
        assertEquals(1f, pager.blur.getAlpha(), 0.05f);
        // The blur lies over the app pages and under the widget panel and the App Library.
        int blur = pager.container.indexOfChild(pager.blur);
        // The blur's position in the container's children is checked: it lies above page 2 and
        // below both end pages.
        assertTrue(pager.container.indexOfChild(page(2)) < blur && blur < pager.container.indexOfChild(pager.pages.get(0))
                && blur < pager.container.indexOfChild(pager.libraryPage));
        StartApp.png(home, "target/home-library-blur.png");
        assertEquals(View.GONE, pager.bottomBar.getVisibility());
        swipe(root, root.getWidth() / 2f);
        swipe(root, root.getWidth() / 2f);
        assertEquals(1, pager.currentPage);
        // Back on page 1, the blur is transparent and the dock is shown again.
        assertEquals(0f, pager.blur.getAlpha(), 0.05f);
        assertEquals(View.VISIBLE, pager.bottomBar.getVisibility());
        // A short drag settles back on the same page.
        swipe(root, root.getWidth() / 10f);
        assertEquals(1, pager.currentPage);
        // Page 0, the widget panel, also brings the blur back to full alpha.
        swipe(root, root.getWidth() / 2f);
        assertEquals(0, pager.currentPage);
        assertEquals(1f, pager.blur.getAlpha(), 0.05f);
    }

    /** Edit mode, then the icon is lifted and dropped on the target icon. */
    void dragOnto(AppIconView icon, AppIconView target) throws Exception {
        // The long press both enters edit mode and lifts the icon. The drop at the target's tap
        // point then merges the two.
        longPress(icon.icon);
        assertTrue(pager.dragging);
        float[] c = center(target.icon);
        drop(home.getWindow().getDecorView(), icon, c[0], c[1]);
    }

    @Test
    public void folderMadeOpenedPagedRenamedClosedAndDraggedOutOf() throws Exception {
        // A long press at 60% of the pager's height enters edit mode.
        longPress(pager.getWidth() / 2f, pager.getHeight() * 0.6f);
        assertEquals(FolderState.RING, pager.folderState);
        AppIconView target = find("App 07");
        // Apps 08 to 18 are eleven apps, which with App 07 make a folder of 12, and page 1 loses
        // 11 icons.
        for (int i = 8; i <= 18; i++) dragOnto(find(String.format("App %02d", i)), target);
        assertTrue(target.getApps() instanceof FolderItem);
        assertEquals(12, ((FolderItem) target.getApps()).items.size());
        assertEquals(CardPager.PER_PAGE - 11, page(1).items.size());
        // Tapping the top bar leaves edit mode.
        tap(pager.topBar);
        assertEquals(FolderState.DEFAULT, pager.folderState);

        tap(target.icon);
        FolderContainer folder = pager.folderContainer;
        assertTrue(folder.isOpen);
        // The open folder is the pager's last child, so it is drawn above everything else.
        assertEquals(folder, pager.getChildAt(pager.getChildCount() - 1));
        // Twelve apps at nine per page fill two folder pages: 9 and 3.
        assertEquals(2, folder.pager.pages.size());
        StartApp.png(home, "target/home-folder.png");
        swipe(folder.pager, -folder.pager.getWidth() / 2f);
        assertEquals(1, folder.pager.currentPage);
        // Long press on the folder's background: edit mode with an editable title.
        float[] empty = at(folder.card, 0.5f, 0.7f);
        longPress(empty[0], empty[1]);
        assertEquals(FolderState.RING, folder.mode);
        assertEquals(View.VISIBLE, folder.titleBar.titleEdit.getVisibility());
        folder.titleBar.titleEdit.setText("Work");
        // A tap near the top of the folder, outside the card, closes it and saves the typed title
        // on both the item and the label under the icon.
        tapAt(at(folder, 0.5f, 0.1f));
        assertEquals(-1, pager.indexOfChild(folder));
        assertEquals("Work", target.getApps().label);
        assertEquals("Work", target.label.getText().toString());
        // An empty title keeps the old one.
        tap(target.icon);
        folder = pager.folderContainer;
        // After an empty title and a close, the label is still "Work".
        folder.titleBar.titleEdit.setText("");
        tapAt(at(folder, 0.5f, 0.1f));
        assertEquals("Work", target.getApps().label);

        // Drag an app out of the folder onto the page.
        tap(pager.topBar);
        tap(target.icon);
        folder = pager.folderContainer;
        // The first app of the folder's first page is dragged out and dropped at 70% of the
        // pager's height, on the page.
        AppIconView inside = folder.pager.pages.get(0).items.get(0);
        String out = inside.getApps().label;
        longPress(inside.icon);
        assertTrue(pager.dragging);
        drop(home.getWindow().getDecorView(), inside, pager.getWidth() / 2f, pager.getHeight() * 0.7f);
        // The folder goes from 12 to 11 apps and the app shows up again on an app page.
        assertEquals(11, ((FolderItem) target.getApps()).items.size());
        assertNotNull(find(out));
    }

    /** A notification of a home app as the system hands it to the app's notification listener. */
    StatusBarNotification notification(NotificationCountService listener, String pkg, int id) {
        // addActiveNotification returns the notification's key, and getActiveNotifications looks
        // up the StatusBarNotification under that key, which is the form the listener callbacks
        // take.
        String key = shadowOf(listener).addActiveNotification(pkg, id, new Notification());
        return listener.getActiveNotifications(new String[]{key})[0];
    }

    @Test
    public void notificationsShowAsBadgesOnHomeIconsAndSummedOnFolders() throws Exception {
        longPress(pager.getWidth() / 2f, pager.getHeight() * 0.6f);
        // App 07 turns into the folder once App 08 is dropped on it. The same reference is kept
        // for the badge checks.
        FolderIconView folder = (FolderIconView) find("App 07");
        dragOnto(find("App 08"), folder);
        tap(pager.topBar);
        NotificationCountService listener = Robolectric.setupService(NotificationCountService.class);
        // One notification was there before access was granted; the listener counts it on connecting.
        StatusBarNotification first = notification(listener, "com.example.app06", 1);
        // Connecting counts the notification that was already active. When that same notification
        // is posted again later, it is not counted twice: App 06 has id 1 and id 2, so its badge
        // reads 2.
        listener.onListenerConnected();
        listener.onNotificationPosted(notification(listener, "com.example.app06", 2));
        listener.onNotificationPosted(first);
        listener.onNotificationPosted(notification(listener, "com.example.app07", 1));
        for (int id = 1; id <= 2; id++) listener.onNotificationPosted(notification(listener, "com.example.app08", id));
        StartApp.idle(500);
        // The folder badge is the sum over its apps: App 07 has 1 and App 08 has 2, so it reads 3.
        FolderIconView six = (FolderIconView) find("App 06");
        assertEquals("2", six.badgeView.getText().toString());
        assertEquals("3", folder.badgeView.getText().toString());
        assertEquals(View.VISIBLE, folder.badgeView.getVisibility());
        StartApp.png(home, "target/home-badges.png");
        // Removing the notification with id 1 leaves App 06 with 1.
        listener.onNotificationRemoved(first);
        StartApp.idle(500);
        assertEquals("1", six.badgeView.getText().toString());
        // Access withdrawn: every badge goes.
        listener.onListenerDisconnected();
        StartApp.idle(500);
        assertEquals(View.GONE, six.badgeView.getVisibility());
        assertEquals(View.GONE, folder.badgeView.getVisibility());
    }

    @Test
    public void editModeWigglesDeletesReordersAndKeepsTheLayout() throws Exception {
        longPress(pager.getWidth() / 2f, pager.getHeight() * 0.6f);
        AppIconView icon = find("App 06");
        // Edit mode puts every icon in the RING state and rotates it.
        assertEquals(FolderState.RING, icon.state);
        assertTrue(icon.getRotation() != 0f);
        assertEquals(View.VISIBLE, pager.topBar.getVisibility());
        StartApp.png(home, "target/home-edit.png");
        // The delete button removes App 06 from the pages and the dock.
        tap(icon.deleteButton);
        assertNull(find("App 06"));
        // Drag App 07 onto the last cell of the page.
        AppIconView seven = find("App 07");
        longPress(seven.icon);
        AppIconView last = page(1).items.get(page(1).items.size() - 1);
        float[] c = center(last);
        // The drop point lies 0.4 of the width right of the last cell's tap point and half its
        // height below it, so it falls in the cell's lower right, and App 07 becomes the last
        // item.
        drop(home.getWindow().getDecorView(), seven, c[0] + last.getWidth() * 0.4f, c[1] + last.getHeight() * 0.5f);
        assertEquals("App 07", page(1).items.get(page(1).items.size() - 1).getApps().label);
        tap(pager.topBar);
        // Leaving edit mode resets the icons' state and rotation.
        assertEquals(FolderState.DEFAULT, find("App 08").state);
        assertEquals(0f, find("App 08").getRotation(), 0f);
        ArrayList<String> before = labels();

        // The activity is finished and built again. The same labels, without App 06, show that the
        // deletion and the new order were stored.
        home.finish();
        start();
        assertEquals(before, labels());
        assertNull(find("App 06"));
    }

    /** The labels of the app pages, a "|" between pages. */
    ArrayList<String> labels() {
        // Two pages with a and b, then c, give [a, b, "|", c].
        ArrayList<String> out = new ArrayList<>();
        for (int i = 1; i < pager.pages.size() - 1; i++) {
            if (i > 1) out.add("|");
            for (AppIconView v : page(i).items) out.add(v.getApps().label);
        }
        return out;
    }

    OptionRowView row(int titleRes) {
        // Finds the row of the open menu whose title equals the string resource. If no row has it,
        // the test fails with an AssertionError naming the title.
        FolderAdapter menu = (FolderAdapter) pager.menuView;
        String title = home.getString(titleRes);
        for (int i = 0; i < menu.getChildCount(); i++) {
            OptionRowView row = (OptionRowView) menu.getChildAt(i);
            if (title.contentEquals(row.title.getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** The app's shortcuts as LauncherApps gives them to the default launcher. */
    @Implements(LauncherApps.class)
    public static class Shortcuts {
        /**
         * Static, so the test can read which shortcuts were started after the tap. It holds
         * "package/id" strings.
         */
        static final List<String> started = new ArrayList<>();

        @Implementation
        protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
            // Every query returns one shortcut, "note", labelled "New note".
            return Collections.singletonList(new ShortcutInfo.Builder(RuntimeEnvironment.getApplication(), "note")
                    .setShortLabel("New note").setIntent(new Intent(Intent.ACTION_VIEW)).build());
        }

        @Implementation
        protected Drawable getShortcutIconDrawable(ShortcutInfo shortcut, int density) {
            return new ColorDrawable(Color.BLUE);
        }

        @Implementation
        protected void startShortcut(String pkg, String id, Rect bounds, Bundle options, UserHandle user) {
            // Records the start instead of launching anything.
            started.add(pkg + "/" + id);
        }
    }

    @Test
    @Config(shadows = Shortcuts.class)
    public void longPressMenuRows() throws Exception {
        longPress(find("App 06").icon);
        assertNotNull(pager.menuView);
        // The first row of App 06's menu is its shortcut, and tapping it starts
        // "com.example.app06/note" and closes the menu.
        OptionRowView shortcut = (OptionRowView) ((ViewGroup) pager.menuView).getChildAt(0);
        assertEquals("New note", shortcut.title.getText().toString());
        tap(shortcut);
        assertEquals(Collections.singletonList("com.example.app06/note"), Shortcuts.started);
        assertNull(pager.menuView);

        longPress(find("App 06").icon);
        tap(row(R.string.app_info));
        Intent info = shadowOf(home).getNextStartedActivity();
        // App info opens the platform's application details page for the app's package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals("package:com.example.app06", info.getDataString());
        assertNull(pager.menuView);

        longPress(find("App 06").icon);
        tap(row(R.string.share_app));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share opens a chooser whose wrapped intent carries text ending with the app's package
        // id.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.example.app06"));

        longPress(find("App 06").icon);
        tap(row(R.string.hidden_app));
        // Clicking the dialog's view with id 123 completes the hide, and App 06 disappears from
        // home.
        dialog().findViewById(123).performClick();
        StartApp.idle(500);
        assertNull(find("App 06"));

        // A widget's rename row: RenameDialog; input of only line breaks keeps the name.
        StartApp.toPanel(pager);                    // panel, Edit, +, Clock, add, Done
        ((DockPanel) StartApp.pick(pager, R.string.clock)).actionView.performClick();
        StartApp.idle(800);
        // Done closes the panel's edit mode with the Clock widget added as the first widget.
        pager.statusPanel.doneButton.performClick();
        WigglingAppView clock = pager.statusPanel.widgets.get(0);
        // Rename is tried twice: a single line break leaves the name as it was, and then "Morning"
        // replaces it on both the item and the label.
        for (String typed : new String[]{"\n", "Morning"}) {
            longPress(clock);
            tap(row(R.string.rename));
            ((RenameDialog) dialog()).input.setText(typed);
            dialog().findViewById(123).performClick();
            StartApp.idle(300);
        }
        assertEquals("Morning", clock.getApps().label);
        assertEquals("Morning", clock.label.getText().toString());
    }

    /** Folder pages hold 9: a full page's last app moves on to the next page, a new one past the end. */
    @Test
    public void folderPageOverflowCascadesWithoutLosingApps() throws Exception {
        longPress(pager.getWidth() / 2f, pager.getHeight() * 0.6f);
        AppIconView target = find("App 07");
        // Apps 08 to 24 are seventeen apps, which with App 07 make 18 apps: two full pages of 9.
        for (int i = 8; i <= 24; i++) dragOnto(find(String.format("App %02d", i)), target);
        tap(pager.topBar);
        tap(target.icon);
        FolderPagedView folder = pager.folderContainer.pager;
        assertEquals(2, folder.pages.size());
        swipe(folder, -folder.getWidth() / 2f);
        assertEquals(1, folder.currentPage);
        // The ninth app of the second page, the one that insertion has to push on.
        String last = folder.pages.get(1).items.get(8).getApps().label;
        FolderIconView extra = new FolderIconView(home);
        extra.setApps(new ThemeIcon("New", "f.new", "f.new.Main", new ColorDrawable(Color.GRAY), false, 0));
        // Inserting into the full second page pushes that page's last app onto a new third page.
        // "New" takes index 8 and the pushed app becomes the first item of page 3.
        folder.pages.get(1).insertApp(extra, new OverflowMover(folder));
        assertEquals(3, folder.pages.size());
        assertEquals(9, folder.pages.get(0).items.size());
        assertEquals("New", folder.pages.get(1).items.get(8).getApps().label);
        assertEquals(last, folder.pages.get(2).items.get(0).getApps().label);
        // 18 + 1 = 19 apps in all, so the cascade lost none.
        assertEquals(19, folder.getArrApp().size());
    }
}

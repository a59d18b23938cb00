/*
 * Robolectric tests that drive HomeActivity's pages with synthetic touches, clicks and direct
 * calls, then check view state, started intents and what survives a rebuilt activity. start() sets
 * up the androidx startup provider and a contacts stub, fakes four launcher apps and builds home;
 * startHome() rebuilds it and refreshes the shared home and pager fields. Helpers turn gestures
 * into MotionEvent sequences, pick the topmost child of a type and read labels. Drag events are
 * built and delivered by reflection. Most actions are followed by StartApp.idle before their
 * asserts, and started() consumes recorded activity starts in order.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.karumi.dexter.DexterActivity;
import com.welrovan.themefree.theme.ActivityTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.apps.ContactsPanel;
import app.category.AppCategory;
import app.desktop.WigglingAppView;
import app.dialog.ChoiceDialog;
import app.item.AppItemView;
import app.launcher.FolderState;
import app.library.page.EditablePanel;
import app.library.page.LibraryPageView;
import app.library.view.AppLibraryView;
import app.model.PhotoEntry;
import app.model2.ThemeIcon;
import app.search.SearchPanel;
import app.setup.SetupFragment;
import app.tabbar.TabBarView;
import app.widget.picker.WidgetPickerView;
import db.DockPanel;
import home.CardPager;
import preview.PreviewView;
import android.graphics.Bitmap;
import entries.AppWidgetEntry;

/** The App Library page, the search panel, the widget panel and the widget picker, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PanelsJobsTest {
    Application app;
    /**
     * home and pager are replaced on each startHome, so views reached through them must be looked
     * up again after a restart.
     */
    HomeActivity home;
    CardPager pager;

    /** The contacts the device holds (ContactsContract's authority). */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            // Uri, selection and sort order are ignored, so every query gets all three rows and
            // any filtering by name happens outside this provider. Each row fills exactly three
            // values (id, name, null), so the caller's projection must have three columns or
            // MatrixCursor.addRow throws.
            MatrixCursor c = new MatrixCursor(columns);
            String[][] rows = {{"1", "Andrés Cruz"}, {"2", "Anna Holm"}, {"3", "Bob Stone"}};
            for (String[] r : rows) c.addRow(new Object[]{r[0], r[1], null});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no Uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void start() throws Exception {
        // The contacts stub is registered under the contacts authority, so resolver queries for
        // that authority reach it instead of a framework provider.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        app = RuntimeEnvironment.getApplication();
        // A 36×76 single-colour bitmap, assigned before startHome so it is already in place when
        // the home activity is built.
        WallpaperShadow.set = Bitmap.createBitmap(36, 76, Bitmap.Config.ARGB_8888);
        WallpaperShadow.set.eraseColor(0xff3a6ea5);
        // Three apps with distinct categories plus one with CATEGORY_UNDEFINED; the tests expect
        // Games, Maps and Other cards, with the undefined app under Other.
        install("com.alpha.game", "Alpha Game", ApplicationInfo.CATEGORY_GAME);
        install("com.beta.maps", "Beta Maps", ApplicationInfo.CATEGORY_MAPS);
        install("com.cafe.notes", "Café Notes", ApplicationInfo.CATEGORY_UNDEFINED);
        install("com.delta.chat", "Delta Chat", ApplicationInfo.CATEGORY_SOCIAL);
        startHome();
    }

    void startHome() throws Exception {
        // setup() takes the activity through create, start and resume. This is called again inside
        // tests to check that saved state returns in a fresh activity.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        pager = home.cardPager;
        StartApp.idle(1000);
    }

    void install(String pkg, String label, int category) {
        // Registers the package with the shadow package manager and adds a MAIN/LAUNCHER
        // ResolveInfo, so the app shows up in launcher-intent queries. The label is set on both
        // the activity and the resolve info, and the category goes on the ApplicationInfo the
        // activity points to.
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.category = category;
        ActivityInfo act = new ActivityInfo();
        act.packageName = pkg;
        act.name = pkg + ".Main";
        act.applicationInfo = ai;
        act.nonLocalizedLabel = label;
        act.exported = true;
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = act;
        ri.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.activities = new ActivityInfo[]{act};
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /** A finger drag over the view, from (x1, y1) to (x2, y2). */
    static void drag(View v, float x1, float y1, float x2, float y2) throws Exception {
        // All events share downTime t. Ten MOVEs 16 ms apart step linearly: from x1=800 to x2=100
        // the fifth MOVE lands at 800 + (−700)·5/10 = 450. The UP comes at t+200 on the end point.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, y2, 0));
        StartApp.idle(1000);
    }

    void swipeLeft() throws Exception {
        // From 80% to 10% of the width at 55% height, a leftward swipe the tests expect to land on
        // the last page.
        drag(pager, pager.getWidth() * 0.8f, pager.getHeight() * 0.55f, pager.getWidth() * 0.1f, pager.getHeight() * 0.55f);
    }

    void swipeRight() throws Exception {
        // From 10% to 90% of the width, a rightward swipe the tests expect to land on page 0.
        drag(pager, pager.getWidth() * 0.1f, pager.getHeight() * 0.55f, pager.getWidth() * 0.9f, pager.getHeight() * 0.55f);
    }

    Intent started() {
        // Each call consumes one recorded start and returns null when none is left, so asserts
        // must read starts in the order they happened.
        return shadowOf(app).getNextStartedActivity();
    }

    static <T extends View> T find(ViewGroup root, Class<T> type) {
        // Scans direct children only, last to first, so the most recently added match wins. Null
        // means no such child, which the tests use to check that a panel has closed.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View c = root.getChildAt(i);
            if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    AppCategory card(String name) {
        // Cards without a category are skipped. Null means no card by that name, as after the only
        // game is uninstalled.
        for (AppCategory c : pager.libraryPage.libraryViews) {
            if (c.getItemCategory() != null && c.getItemCategory().name.equals(name)) return c;
        }
        return null;
    }

    static ArrayList<String> labels(ArrayList<ThemeIcon> apps) {
        ArrayList<String> out = new ArrayList<>();
        for (ThemeIcon a : apps) out.add(a.label);
        return out;
    }

    @Test
    public void appLibraryPage() throws Exception {
        swipeLeft();
        LibraryPageView library = pager.libraryPage;
        // The library is the last page; translationX within 1 px of 0 means the page sits fully in
        // place.
        assertEquals(pager.pages.size() - 1, pager.currentPage);
        assertEquals(0f, library.getTranslationX(), 1f);
        assertTrue(labels(card("Games").apps).contains("Alpha Game"));
        assertTrue(labels(card("Maps").apps).contains("Beta Maps"));
        assertTrue(labels(card("Other").apps).contains("Café Notes"));
        StartApp.png(home, "target/panel-library.png");

        // Search: accents are ignored; a tapped result opens the app.
        library.searchBar.overlay.performClick();
        // The unaccented query must match the accented label, and it is the only one of the four
        // labels containing those letters.
        library.searchBar.searchInput.setText("cafe");
        StartApp.idle(800);
        assertTrue(library.isLibraryShown());
        assertEquals("Café Notes", library.libraryContainer.adapter.shown.get(0).label);
        assertEquals(1, library.libraryContainer.adapter.shown.size());
        StartApp.png(home, "target/panel-library-search.png");
        RecyclerView results = library.libraryContainer.getRvApp();
        assertEquals(1, results.getChildCount());
        results.getChildAt(0).performClick();
        // The expected component is the one install() registered: the package plus ".Main".
        assertEquals(new ComponentName("com.cafe.notes", "com.cafe.notes.Main"), started().getComponent());
        StartApp.idle(800);
        assertFalse("the search closes", library.isLibraryShown());

        // Change an app's category from the store's Settings tab: the row's dialog writes it, the row and the library show it.
        ActivityTheme store = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        StartApp.idle(300);
        ((TabBarView) store.findViewById(4454)).labels[3].performClick();
        StartApp.idle(500);
        SetupFragment tab = store.themeView.settingsFragment;
        // Rows are matched by their text, so the test does not depend on a row's position in the
        // list.
        for (int i = 0; i < tab.settingsView.list.getChildCount(); i++) {
            TextView row = (TextView) tab.settingsView.list.getChildAt(i);
            if (row.getText().toString().equals("App Library")) row.performClick();
        }
        AppLibraryView settings = tab.previewAdapter;
        StartApp.idle(500);
        // -1 means no item has that label; if several do, the loop keeps the last index.
        int row = -1;
        for (int i = 0; i < settings.adapter.items.size(); i++) if (settings.adapter.items.get(i).label.equals("Café Notes")) row = i;
        // Scrolled into view first, because findViewHolderForAdapterPosition returns null for a
        // position with no bound view holder.
        settings.recyclerView.scrollToPosition(row);
        StartApp.idle(300);
        AppItemView cafe = (AppItemView) settings.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("Other", cafe.labelText.getText().toString());
        cafe.performClick();
        // getLatestDialog returns the most recently shown dialog, here the one opened by the row's
        // click.
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(ApplicationInfo.CATEGORY_MAPS)).setChecked(true);
        // The radio button is found by the ApplicationInfo category constant used as its view id.
        // onClick is then called directly with a null view, and the asserts below expect it to
        // save the choice and dismiss.
        dialog.onClick(null);
        StartApp.idle(1000);
        assertFalse(dialog.isShowing());
        // Looked up again, since the rebind may have put a different view at that position.
        cafe = (AppItemView) settings.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("Maps", cafe.labelText.getText().toString());
        assertTrue(labels(card("Maps").apps).contains("Café Notes"));
        assertFalse(labels(card("Other").apps).contains("Café Notes"));
        // The change outlives a restart; a pull down on the library goes back to the app page.
        startHome();
        assertTrue(labels(card("Maps").apps).contains("Café Notes"));
        swipeLeft();
        // A pull from y=50 down to y=500 at mid-width on the library's scroll view; the assert
        // expects the page just before the library.
        drag(pager.libraryPage.scrollView, pager.getWidth() / 2f, 50, pager.getWidth() / 2f, 500);
        assertEquals(pager.pages.size() - 2, pager.currentPage);

        // Remove: an uninstalled app leaves the library.
        shadowOf(app.getPackageManager()).removePackage("com.alpha.game");
        // Both the package and its launcher ResolveInfo are removed before ACTION_PACKAGE_REMOVED
        // is broadcast with a package: URI, as the platform would do.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.alpha.game");
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.alpha.game")));
        StartApp.idle(1000);
        // Alpha Game was the only game, so its Games card must vanish entirely; the loop then
        // checks that its label appears in no other card.
        assertNull(card("Games"));
        for (AppCategory c : pager.libraryPage.libraryViews) assertFalse(labels(c.apps).contains("Alpha Game"));
    }

    @Test
    public void searchPanel() throws Exception {
        // A vertical pull from 30% to 60% of the pager height at mid-width, expected to add a
        // SearchPanel as a direct child of the pager.
        drag(pager, pager.getWidth() * 0.5f, pager.getHeight() * 0.3f, pager.getWidth() * 0.5f, pager.getHeight() * 0.6f);
        SearchPanel panel = find(pager, SearchPanel.class);
        assertNotNull("a pull down opens the search panel", panel);
        assertEquals(1f, panel.getAlpha(), 0.01f);
        panel.textSearch.setText("e");
        StartApp.idle(500);
        assertEquals(View.VISIBLE, panel.appListView.getVisibility());
        assertEquals(View.VISIBLE, panel.recentAppsView.getVisibility());
        ArrayList<String> rows = new ArrayList<>();
        // Only rows bound to an app count. The assert needs these three among them, and prints the
        // list on failure.
        for (AppItemView r : panel.recentAppsView.rows) if (r.getApp() != null) rows.add(r.getApp().label);
        assertTrue(rows.toString(), rows.contains("Beta Maps") && rows.contains("Café Notes") && rows.contains("Delta Chat"));
        assertEquals(View.VISIBLE, panel.searchTabs.getVisibility());
        assertEquals("e", panel.searchTabs.mapsButton.view.getText().toString());
        // Contacts: without the permission only the grant button shows; refusing it is harmless.
        ContactsPanel contacts = panel.iconListView;
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertEquals(View.VISIBLE, contacts.grantButton.getVisibility());
        // Without the permission, the click starts DexterActivity. The test builds that activity
        // from the recorded intent and answers the request with a denial.
        contacts.grantButton.performClick();
        Intent ask = started();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        StartApp.idle(500);
        assertEquals(View.VISIBLE, contacts.grantButton.getVisibility());
        assertEquals(View.GONE, contacts.rows[0].getVisibility());
        // Granted: the contacts matching the query show (accents ignored), at most three rows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission is granted directly on the shadow application, so this second click needs
        // no request activity.
        contacts.grantButton.performClick();
        StartApp.idle(1000);
        assertEquals(View.GONE, contacts.grantButton.getVisibility());
        // Of the three stub names, the first and third contain "e" (the first only as an accented
        // é) and the second has none, so two rows fill and the third row is hidden.
        assertEquals("Andrés Cruz", contacts.rows[0].itemTitle.getText().toString());
        assertEquals("Bob Stone", contacts.rows[1].itemTitle.getText().toString());
        assertEquals(View.GONE, contacts.rows[2].getVisibility());
        StartApp.png(home, "target/panel-search.png");

        // The maps, store and web rows search the query.
        panel.searchTabs.mapsButton.performClick();
        // Each row puts the raw query into a q parameter: a geo URI, a market search and a web
        // search URL.
        assertEquals("geo:0,0?q=e", started().getDataString());
        panel.searchTabs.storeButton.performClick();
        assertEquals("market://search?q=e&c=apps", started().getDataString());
        panel.searchTabs.safariButton.performClick();
        assertEquals("http://www.google.com/search?q=e", started().getDataString());
        // A contact row pops up its card; a tap outside closes it.
        contacts.rows[1].performClick();
        // rows[1] holds the third stub contact, whose name must appear as the card's first child.
        StartApp.idle(500);
        assertNotNull(panel.resultPanel.getParent());
        assertEquals("Bob Stone", ((TextView) panel.resultPanel.card.getChildAt(0)).getText().toString());
        // The click lands on resultPanel itself rather than its card, which counts as the tap
        // outside that detaches it.
        panel.resultPanel.performClick();
        StartApp.idle(800);
        assertNull(panel.resultPanel.getParent());
        // A tapped app row opens the app and closes the panel.
        panel.recentAppsView.rows.get(0).performClick();
        // Row 0 is read after the click, so it must still be bound; only the started component's
        // package is compared.
        assertEquals(panel.recentAppsView.rows.get(0).getApp().pkg, started().getComponent().getPackageName());
        StartApp.idle(1000);
        assertNull(panel.getParent());
    }

    /** Adds a launcher widget through the picker's preview row (title: its string). */
    WidgetPickerView pick(int title) throws Exception {
        // An open picker is required: find returns null otherwise and the next line throws. Child
        // 1 of the picker's panel is the list, whose first child is a PreviewView of text rows.
        WidgetPickerView picker = find(pager, WidgetPickerView.class);
        RecyclerView list = (RecyclerView) picker.panel.getChildAt(1);
        PreviewView preview = (PreviewView) list.getChildAt(0);
        for (int i = 0; i < preview.getChildCount(); i++) {
            TextView row = (TextView) preview.getChildAt(i);
            // title is a string resource id. Rows are compared with its text, and every matching
            // row gets clicked.
            if (row.getText().toString().equals(home.getString(title))) row.performClick();
        }
        StartApp.idle(800);
        DockPanel page = find(pager, DockPanel.class);
        StartApp.png(home, "target/panel-dock.png");
        // confirmSelection is called directly on the DockPanel that the row opened, instead of
        // tapping a confirm control.
        page.confirmSelection();
        StartApp.idle(1000);
        return picker;
    }

    static DragEvent dragEvent(int action, float x, float y) throws Exception {
        // DragEvent has no public factory, so the first declared obtain with five or more
        // parameters is used; the order of getDeclaredMethods is unspecified. Arguments are filled
        // by type: an int at index 0 is the action and other ints are 0; the first float is x, the
        // second y and any later float 0; booleans are false; everything else is null.
        for (Method m : DragEvent.class.getDeclaredMethods()) {
            if (!m.getName().equals("obtain") || m.getParameterCount() < 5) continue;
            m.setAccessible(true);
            Class<?>[] t = m.getParameterTypes();
            Object[] args = new Object[t.length];
            int floats = 0;
            for (int i = 0; i < t.length; i++) {
                // For obtain(int, float, float, …) this gives args = {action, x, y, 0f…}. The
                // counter is incremented before the comparison with 2, so the second float gets y.
                args[i] = t[i] == int.class ? (Object) (i == 0 ? action : 0) : t[i] == float.class ? (Object) (floats++ == 0 ? x : floats == 2 ? y : 0f) : t[i] == boolean.class ? (Object) false : null;
            }
            return (DragEvent) m.invoke(null, args);
        }
        throw new AssertionError("no DragEvent.obtain");
    }

    static void deliver(View v, DragEvent e) throws Exception {
        // Invokes the hidden View.callDragEventHandler by reflection, so one chosen view gets the
        // event without a system drag session. getDeclaredMethod throws if the runtime lacks the
        // method.
        Method m = View.class.getDeclaredMethod("callDragEventHandler", DragEvent.class);
        m.setAccessible(true);
        m.invoke(v, e);
    }

    @Test
    public void widgetPanel() throws Exception {
        swipeRight();
        assertEquals(0, pager.currentPage);
        EditablePanel panel = pager.statusPanel;
        // Edit mode shows + and makes Edit INVISIBLE, which keeps its layout space.
        panel.editButton.performClick();
        StartApp.idle(500);
        assertEquals(View.VISIBLE, panel.addButton.getVisibility());
        assertEquals(View.INVISIBLE, panel.editButton.getVisibility());
        StartApp.png(home, "target/panel-widgets-edit.png");
        panel.addButton.performClick();
        StartApp.idle(1000);
        assertNotNull("+ opens the picker", find(pager, WidgetPickerView.class));
        pick(R.string.color_clock);
        assertEquals("closing the picker keeps edit mode", FolderState.RING, panel.getStatus());
        panel.addButton.performClick();
        StartApp.idle(1000);
        // After the second pick, the panel holds the clock and then the countdown, and the picker
        // is gone.
        pick(R.string.countdown);
        assertEquals(2, panel.widgets.size());
        assertNull(find(pager, WidgetPickerView.class));
        StartApp.png(home, "target/panel-widgets.png");
        WigglingAppView clock = panel.widgets.get(0), countdown = panel.widgets.get(1);

        // Reorder: the countdown widget dragged onto the clock takes its slot; the drop saves.
        countdown.performLongClick();
        // The long click makes the countdown the widget being dragged.
        assertEquals(countdown, panel.lastWidget);
        // The framework hands ENTERED to the widget under the finger and ENDED to every listener.
        deliver(clock, dragEvent(DragEvent.ACTION_DRAG_ENTERED, 0, 0));
        deliver(panel.searchBar, dragEvent(DragEvent.ACTION_DRAG_ENDED, 0, 0));
        StartApp.idle(1000);
        assertEquals(countdown, panel.widgets.get(0));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // Remove the clock; Done ends edit mode.
        clock.deleteButton.performClick();
        StartApp.idle(1000);
        assertEquals(1, panel.widgets.size());
        panel.doneButton.performClick();
        StartApp.idle(500);
        assertEquals(View.VISIBLE, panel.editButton.getVisibility());

        // Saved and restored: the next start shows the countdown widget only.
        startHome();
        // Read through the pager that startHome replaced, since the old panel belongs to the
        // previous activity.
        assertEquals(1, pager.statusPanel.widgets.size());
        assertEquals(home.getString(R.string.countdown), pager.statusPanel.widgets.get(0).getApps().label);
    }

    @Test
    public void widgetPicker() throws Exception {
        // Each provider's ApplicationInfo comes from the package manager, so install() must
        // already have run for both packages, or getPackageInfo throws NameNotFoundException.
        AppWidgetProviderInfo one = new AppWidgetProviderInfo(), two = new AppWidgetProviderInfo();
        one.provider = new ComponentName("com.beta.maps", "com.beta.maps.Traffic");
        two.provider = new ComponentName("com.delta.chat", "com.delta.chat.Inbox");
        for (AppWidgetProviderInfo w : new AppWidgetProviderInfo[]{one, two}) {
            w.providerInfo = new ActivityInfo();
            w.providerInfo.packageName = w.provider.getPackageName();
            w.providerInfo.name = w.provider.getClassName();
            w.providerInfo.applicationInfo = app.getPackageManager().getPackageInfo(w.provider.getPackageName(), 0).applicationInfo;
        }
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(one);
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(two);
        swipeRight();
        pager.statusPanel.editButton.performClick();
        StartApp.idle(500);
        pager.statusPanel.addButton.performClick();
        StartApp.idle(1500);
        WidgetPickerView picker = find(pager, WidgetPickerView.class);
        ArrayList<String> listed = new ArrayList<>();
        // Null entries in shownApps are skipped, and the rest are cast to AppWidgetEntry; the
        // expected order is Beta Maps, then Delta Chat.
        for (Object e : picker.adapter.shownApps) if (e != null) listed.add(((AppWidgetEntry) e).app.label);
        assertEquals("[Beta Maps, Delta Chat]", listed.toString());
        StartApp.png(home, "target/panel-picker.png");
        // Search keeps the matching apps.
        picker.searchBar.searchInput.requestFocus();
        // Focus comes before the text. A size of 1 also means no null entries remain.
        picker.searchBar.searchInput.setText("delta");
        StartApp.idle(500);
        assertEquals(1, picker.adapter.shownApps.size());
        // Closes by a tap outside the panel.
        picker.performClick();
        StartApp.idle(1000);
        assertNull(find(pager, WidgetPickerView.class));
        // Closes by a swipe down on the list.
        pager.statusPanel.addButton.performClick();
        StartApp.idle(1500);
        picker = find(pager, WidgetPickerView.class);
        RecyclerView list = (RecyclerView) picker.panel.getChildAt(1);
        // Drags the list from y=50 down to 80% of the pager height.
        drag(list, list.getWidth() / 2f, 50, list.getWidth() / 2f, pager.getHeight() * 0.8f);
        assertNull("a swipe down closes the picker", find(pager, WidgetPickerView.class));
        // Pick an app's widget: its preview card adds it to the panel.
        pager.statusPanel.addButton.performClick();
        StartApp.idle(1500);
        picker = find(pager, WidgetPickerView.class);
        list = (RecyclerView) picker.panel.getChildAt(1);
        // A drag down that a parent takes over (CANCEL, not UP) puts the panel back.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 5; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 50 + i * 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 100, 350, 0));
        StartApp.idle(1000);
        assertEquals(0f, picker.panel.getTranslationY(), 0.5f);
        // Position 2 is expected to be the Delta Chat card; it is scrolled into view first so its
        // view holder is bound.
        list.scrollToPosition(2);
        StartApp.idle(500);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        StartApp.idle(800);
        find(pager, DockPanel.class).confirmSelection();
        StartApp.idle(1000);
        assertEquals(1, pager.statusPanel.widgets.size());
        assertEquals("Delta Chat", pager.statusPanel.widgets.get(0).getApps().label);
    }

    /** The search sections' rules: ten app rows at most, Show more from four matches, accents ignored, empty query hides all. */
    @Test
    public void searchSectionsFollowTheQuery() throws Exception {
        // Granted up front, so the contacts section can show without the grant button.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Twelve "Tool N" apps, more than the ten app rows, so the cap shows.
        for (int i = 0; i < 12; i++) install("com.tool.t" + i, "Tool " + i, ApplicationInfo.CATEGORY_PRODUCTIVITY);
        // Rebuilt so a fresh home activity sees the new packages.
        startHome();
        drag(pager, pager.getWidth() * 0.5f, pager.getHeight() * 0.3f, pager.getWidth() * 0.5f, pager.getHeight() * 0.6f);
        SearchPanel panel = find(pager, SearchPanel.class);
        // The sections are read right after setText, with no idle in between.
        panel.textSearch.setText("tool");
        int bound = 0, shown = 0;
        // bound counts rows holding an app and shown counts visible rows. Twelve matches bind all
        // ten rows, but only three are visible until Show more.
        for (AppItemView r : panel.recentAppsView.rows) {
            if (r.getApp() != null) bound++;
            if (r.getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(10, bound);
        assertEquals(3, shown);
        assertEquals(View.VISIBLE, panel.recentAppsView.showMoreView.getVisibility());
        panel.recentAppsView.showMoreView.performClick();
        assertEquals(View.VISIBLE, panel.recentAppsView.rows.get(9).getVisibility());
        // No stub contact name contains "tool", so the contacts section is gone.
        assertEquals(View.GONE, panel.iconListView.getVisibility());
        // Upper case without the accent still finds the one accented label. Row 1 has no app, and
        // with a single match Show more becomes INVISIBLE, not GONE.
        panel.textSearch.setText("CAFE");
        assertEquals("Café Notes", panel.recentAppsView.rows.get(0).getApp().label);
        assertNull(panel.recentAppsView.rows.get(1).getApp());
        assertEquals(View.INVISIBLE, panel.recentAppsView.showMoreView.getVisibility());
        panel.textSearch.setText("tool");
        assertEquals(View.VISIBLE, panel.recentAppsView.showMoreView.getVisibility());
        // No app label contains "an" but two stub contact names do, so only the contacts section
        // stays visible.
        panel.textSearch.setText("an");
        assertEquals(View.VISIBLE, panel.iconListView.getVisibility());
        assertEquals(View.GONE, panel.recentAppsView.getVisibility());
        assertEquals(View.GONE, panel.appListView.getVisibility());
        // An empty query hides the tabs and the contacts section and brings back the microphone
        // icon.
        panel.textSearch.setText("");
        assertEquals(View.GONE, panel.searchTabs.getVisibility());
        assertEquals(View.GONE, panel.iconListView.getVisibility());
        assertEquals(R.drawable.ic_microphone, panel.iconResId);
    }
}

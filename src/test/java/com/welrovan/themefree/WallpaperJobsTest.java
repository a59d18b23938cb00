/*
 * Tests the wallpaper features against locally served files and a fake media store. setUp writes a
 * category list and Nature's wallpaper list into a new temp tree laid out as host, then path, and
 * serves it. It also clears the Media rows and the wallpaper capture, and registers Media so
 * gallery inserts, queries and file opens land in its static row list. Tests go through the
 * store's Wallpapers tab, the wallpaper viewer, the settings route to the album screen, and the
 * album maker. Activity results are handed back by hand under the original request. Helpers poll
 * for work done on other threads, crop through UCropActivity, and reduce pictures to one pure
 * colour.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.welrovan.themefree.theme.ActivityShowWallpaper;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.welrovan.themefree.wallpaper.ActivityMakeAlbum;
import com.welrovan.themefree.wallpaper.DeleteWallpaperTask;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model3.ImageUrls;
import theme.picker2.AlbumItemView;
import theme.picker2.PhotoItemView;
import wallpaper.FileNameComparator;
import wallpaper.WallpaperListFragment;
import wallpaper.WallpaperPagerFragment;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.welrovan.themefree.wallpaper.DeleteWallpaperCallback;
import app.dialog.RenameDialog;
import app.tabbar.TabBarView;

/** Wallpaper categories and grids, the viewer, own wallpaper, albums and auto change, making an album. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * Served prefixes: RAW is where list files live, and CONTENT is the base URL that thumbs and
     * large images are fetched from, as the asserted URLs show.
     */
    static final String RAW = "raw.githubusercontent.com/example-user/", CONTENT = "https://content.example/themes/wallpaper/";
    /**
     * Base URI of gallery images; each Media row appears as this plus "/" and its id.
     */
    static final String GALLERY = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file where tests seed and check the album list, selected album id, interval
     * and auto-change flag.
     */
    final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);
    Path root;

    /** The device's media store: rows {id, bucket, file}, newest listed first. */
    public static class Media extends ContentProvider {
        /**
         * Static, so rows outlive provider instances; setUp clears them. A row's id is its 1-based
         * list position.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues v) {
            // Names the backing file after the next id, so the first insert uses media1.jpg and
            // gets id 1; the bucket is the last segment of relative_path, so "Pictures/Camera"
            // gives "Camera".
            File f = new File(getContext().getCacheDir(), "media" + (rows.size() + 1) + ".jpg");
            rows.add(new String[]{"" + (rows.size() + 1), new File(v.getAsString("relative_path")).getName(), f.getPath()});
            // The returned URI ends in the new row count, which equals the new id.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Walks the rows from last to first, so the newest insert comes out first, the order
            // asserted for my wallpaper.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                // Maps each projected column by name: _id to field 0, _data to field 2, and any
                // other column to the bucket in field 1.
                for (int j = 0; j < row.length; j++) row[j] = rows.get(i)["_id".equals(projection[j]) ? 0 : "_data".equals(projection[j]) ? 2 : 1];
                c.addRow(row);
            }
            return c;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The URI's id is 1-based, so id 3 reads rows.get(2); MODE_CREATE lets a write open
            // the file that insert only named.
            return ParcelFileDescriptor.open(new File(rows.get((int) ContentUris.parseId(uri) - 1)[2]),
                    ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // A new tree for each test, so the viewer test's rewrite of n2.jpg does not carry over.
        root = Files.createTempDirectory("hosts");
        // Six categories; with my wallpaper in front, the tab strip shows seven tabs.
        write(root.resolve(RAW + "mytheme/master/getfolder.txt"), "[{\"name\":\"nature\",\"title\":\"Nature\"},{\"name\":\"city\",\"title\":\"City\"},"
                + "{\"name\":\"animals\",\"title\":\"Animals\"},{\"name\":\"flowers\",\"title\":\"Flowers\"},{\"name\":\"space\",\"title\":\"Space\"},"
                + "{\"name\":\"abstract\",\"title\":\"Abstract\"}]");
        // Only Nature has a list on the server; its third entry lacks its thumbnail and is skipped.
        write(root.resolve(RAW + "example-themes/master/nature.txt"),
                "[{\"thumb\":\"n1_t.jpg\",\"large\":\"n1.jpg\"},{\"thumb\":\"n2_t.jpg\",\"large\":\"n2.jpg\"},{\"large\":\"n3.jpg\"}]");
        for (String n : new String[]{"n1", "n2"}) {
            // n1 is red and n2 is blue; thumbs are 120 by 240 and large images 360 by 720, both
            // with a 1:2 shape.
            jpeg(root.resolve("content.example/themes/wallpaper/" + n + "_t.jpg").toFile(), n.equals("n1") ? Color.RED : Color.BLUE, 120, 240);
            jpeg(root.resolve("content.example/themes/wallpaper/" + n + ".jpg").toFile(), n.equals("n1") ? Color.RED : Color.BLUE, 360, 720);
        }
        LocalHosts.serve(root);
        Media.rows.clear();
        WallpaperShadow.set = null;
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Registers Media under "media", the authority of MediaStore's external images URI, so the
        // app's gallery calls reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void wallpapersTabListsCategoriesRemoteGridsAndMyImages() throws Exception {
        // Rows 1 and 3 go in the Launcher Wallpaper bucket and row 2 in Camera, so only ids 3 and
        // 1 should be listed, newest first.
        addImage("Launcher Wallpaper", Color.RED);
        addImage("Camera", Color.GREEN);
        addImage("Launcher Wallpaper", Color.BLUE);
        ActivityTheme store = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        WallpaperPagerFragment pager = openWallpapers(store);
        TabLayout tabs = pager.requireView().findViewById(R.id.tab_layout);
        assertEquals(7, tabs.getTabCount());
        assertEquals("Nature", tabs.getTabAt(1).getText().toString());
        // My wallpaper: the add tile, then the launcher's own images, newest first; other albums are not listed.
        WallpaperListFragment mine = list(pager, app.getString(R.string.my_wallpaper));
        // The leading null is the add tile.
        assertEquals(Arrays.asList(null, GALLERY + "/3", GALLERY + "/1"), urls(mine, false));
        assertFalse("my wallpaper asks no server for a list", mine.loading || mine.finished);
        shot(store, "target/wallpaper-mine.png");
        // Each tab title shows whole, on one line.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = (TextView) tabs.getTabAt(i).getCustomView();
            assertTrue(title.getText() + " cut", title.getLineCount() == 1 && title.getLayout().getEllipsisCount(0) == 0);
        }
        tabs.getTabAt(1).select();
        // Three seconds let Nature's list and thumbs load.
        StartApp.idle(3000);
        WallpaperListFragment nature = list(pager, "Nature");
        assertEquals(Arrays.asList(CONTENT + "n1_t.jpg", CONTENT + "n2_t.jpg"), urls(nature, true));
        // The loading view is hidden once the list has arrived.
        assertEquals(View.GONE, nature.loadingView.getVisibility());
        shot(store, "target/wallpaper-nature.png");
        tabs.getTabAt(2).select();
        StartApp.idle(2000);
        WallpaperListFragment city = list(pager, "City");
        assertTrue("a missing list ends the category", city.finished);
        // With no list to fetch, the page ends empty and no longer loading.
        assertEquals(0, city.wallpapers.size());
        assertFalse(city.loading);
    }

    @Test
    public void viewerDownloadsToGallerySharesAndSetsWallpaper() throws Exception {
        ActivityTheme store = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        WallpaperPagerFragment pager = openWallpapers(store);
        ((TabLayout) pager.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        StartApp.idle(3000);
        // Child 1 of the grid is n2, the second thumb, whose large URL is checked below.
        grid(list(pager, "Nature")).getChildAt(1).performClick();
        ShadowActivity.IntentForResult open = shadowOf(store).getNextStartedActivityForResult();
        // The store keeps the request code of the viewer it started, here 33.
        assertEquals(33, store.pendingResult);
        ActivityShowWallpaper viewer = Robolectric.buildActivity(ActivityShowWallpaper.class, open.intent).setup().get();
        shown(viewer);
        StartApp.png(viewer, "target/wallpaper-viewer.png");
        assertEquals(CONTENT + "n2.jpg", viewer.wallpaperInfo.largeUrl);
        // The server sends no picture: an error, and no entry lands in the gallery.
        write(root.resolve("content.example/themes/wallpaper/n2.jpg"), "not a picture");
        // The viewer's action views carry drawable resource ids as their view ids.
        viewer.findViewById(R.drawable.ic_download_wallpaper).performClick();
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(Media.rows.isEmpty());
        // Restores a real blue n2.jpg; Share then downloads it first, hence the complete toast and
        // the hidden download button.
        jpeg(root.resolve("content.example/themes/wallpaper/n2.jpg").toFile(), Color.BLUE, 360, 720);
        viewer.findViewById(R.drawable.ic_share_wallpaper).performClick();
        // started with null waits for an intent with no component, the chooser, whose EXTRA_INTENT
        // holds the share.
        Intent share = started(viewer, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, viewer.downloadButton.getVisibility());
        // Downloaded into the gallery album the "my wallpaper" tab lists, then shared from there.
        assertEquals("Launcher Wallpaper", Media.rows.get(0)[1]);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the new gallery row, id 1.
        assertEquals(Uri.parse(GALLERY + "/1"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.drawable.ic_set_wallpaper).performClick();
        StartApp.idle(500);
        assertEquals("no second download", 1, Media.rows.size());
        // n2 is blue, so the centre of the set wallpaper must come out blue.
        assertEquals(Color.BLUE, dominant(WallpaperShadow.set));
    }

    @Test
    public void ownWallpaperIsPickedCroppedSavedAndShown() throws Exception {
        // Keeps the controller so the store can be paused and resumed later, after which the list
        // shows the new row.
        ActivityController<ActivityTheme> controller = Robolectric.buildActivity(ActivityTheme.class).setup();
        ActivityTheme store = controller.get();
        WallpaperListFragment mine = list(openWallpapers(store), app.getString(R.string.my_wallpaper));
        // An 800 by 600 picture, wider than tall, so the ratio check below shows that the crop
        // reshaped it.
        File picked = jpeg(new File(app.getCacheDir(), "picked.jpg"), Color.RED, 800, 600);
        // Child 0 is the add tile; tapping it starts a picker for a result.
        grid(mine).getChildAt(0).performClick();
        // The picker closed without a pick: nothing happens.
        shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(store).getNextStartedActivityForResult());
        grid(mine).getChildAt(0).performClick();
        shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        crop(store);
        Intent show = started(store, ActivityShowWallpaper.class);
        // The viewer gets the new gallery row's URI inside its action_data text.
        assertTrue(show.getStringExtra("action_data").contains(GALLERY + "/1"));
        Bitmap saved = BitmapFactory.decodeFile(Media.rows.get(0)[2]);
        int[] screen = {app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels};
        // Width over height may differ by 0.02; for a 320 by 470 screen (ratio 0.681) the saved
        // picture must fall between 0.661 and 0.701.
        assertEquals("cropped to the screen's shape", screen[0] / (float) screen[1], saved.getWidth() / (float) saved.getHeight(), 0.02f);
        ActivityShowWallpaper viewer = Robolectric.buildActivity(ActivityShowWallpaper.class, show).setup().get();
        shown(viewer);
        assertNull("no load error", ShadowToast.getTextOfLatestToast());
        StartApp.png(viewer, "target/wallpaper-own.png");
        // After pause and resume, the my wallpaper page lists the new row behind the add tile.
        controller.pause().resume();
        assertEquals(Arrays.asList(null, GALLERY + "/1"), urls(mine, false));
    }

    @Test
    public void albumsAutoChangeIntervalSelectAndDelete() throws Exception {
        // HomeActivity is built first so its window background can be checked at the end.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityChangeWallpaper screen = openAlbums();
        // With no album, auto change is refused: an empty toast, the switch stays off, and nothing
        // is saved.
        screen.page.adapter.autoChangeSwitch.switchView.performClick();
        assertEquals("refused with no album", app.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.page.adapter.autoChangeSwitch.switchView.getChecked());
        assertFalse(prefs.getBoolean("auto_change_wallpaper", false));

        // Sea's photos are both red, while Hills' are green then blue, so the wallpaper's colour
        // shows which photo is set.
        String[] sea = {photo("s1", Color.RED), photo("s2", Color.RED)}, hills = {photo("h1", Color.GREEN), photo("h2", Color.BLUE)};
        // Seeds albums as JSON with id, name and photo paths; commit writes them before the screen
        // is rebuilt to read them.
        prefs.edit().putString("arr_album_wallpaper", "[{\"id\":11,\"name\":\"Sea\",\"photos\":[\"" + sea[0] + "\",\"" + sea[1]
                + "\"]},{\"id\":22,\"name\":\"Hills\",\"photos\":[\"" + hills[0] + "\",\"" + hills[1] + "\"]}]").commit();
        screen = openAlbums();
        // Children 2 and 3 are the albums Sea and Hills, so rows 0 and 1 are not albums, which is
        // why getItemCount() - 2 counts albums.
        RecyclerView rv = find(screen.page, RecyclerView.class);
        assertEquals("Hills", ((AlbumItemView) rv.getChildAt(3)).title.getText().toString());
        // Selecting Hills moves the selection overlay off Sea.
        rv.getChildAt(3).performClick();
        StartApp.idle(500);
        assertEquals(View.GONE, ((AlbumItemView) rv.getChildAt(2)).selectedOverlay.getVisibility());
        assertEquals(View.VISIBLE, ((AlbumItemView) rv.getChildAt(3)).selectedOverlay.getVisibility());
        screen.page.adapter.autoChangeSwitch.switchView.performClick();
        StartApp.idle(500);
        assertTrue(prefs.getBoolean("auto_change_wallpaper", false));
        assertEquals("the launcher shows the album's first photo", Color.GREEN, wallpaper());
        // After 5.2 s the second photo shows.
        StartApp.idle(5200);
        assertEquals("and the next one after the interval", Color.BLUE, wallpaper());

        ((ViewGroup) rv.getChildAt(0)).getChildAt(1).performClick();
        StartApp.idle(500);
        assertEquals(View.VISIBLE, screen.page.overlay.getVisibility());
        // The choice is found by view id 10000, which equals the milliseconds stored under
        // time_wallpaper.
        screen.page.intervalSelector.findViewById(10000).performClick();
        StartApp.idle(1000);
        assertEquals(10000, prefs.getLong("time_wallpaper", 0));
        assertEquals(View.GONE, screen.page.overlay.getVisibility());
        assertEquals("10s", ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(1)).getText().toString());
        StartApp.png(screen, "target/wallpaper-albums.png");
        // With the 10 s interval: 5.5 s on it is still blue, and 10.5 s on it has wrapped to
        // green, the first photo again.
        StartApp.idle(5500);
        assertEquals("not before 10 s", Color.BLUE, wallpaper());
        StartApp.idle(5000);
        assertEquals(Color.GREEN, wallpaper());

        ((AlbumItemView) rv.getChildAt(3)).getDeleteButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        StartApp.idle(20000);
        assertEquals(1, screen.page.adapter.getItemCount() - 2);
        assertFalse(prefs.getString("arr_album_wallpaper", "").contains("Hills"));
        // The photo files go away on another thread, hence the poll; Sea's files stay.
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !new File(hills[0]).exists();
            }
        });
        assertTrue(new File(sea[0]).exists());
        assertFalse("deleting the selected album stops auto change", prefs.getBoolean("auto_change_wallpaper", true));
        // The wallpaper stays at the last photo shown, green.
        assertEquals(Color.GREEN, wallpaper());
        assertEquals("the launcher shows it", Color.GREEN,
                dominant(((BitmapDrawable) home.getWindow().getDecorView().getBackground()).getBitmap()));
    }

    @Test
    public void makeAlbumPickCropAddRemoveAndListIt() throws Exception {
        ActivityChangeWallpaper screen = openAlbums();
        RecyclerView rv = find(screen.page, RecyclerView.class);
        // Row 1 opens a RenameDialog for the new album's name.
        rv.getChildAt(1).performClick();
        // An emptied name makes nothing.
        ((RenameDialog) ShadowDialog.getLatestDialog()).input.setText("");
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        StartApp.idle(500);
        // An empty name starts no maker screen.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        rv.getChildAt(1).performClick();
        ((RenameDialog) ShadowDialog.getLatestDialog()).input.setText("Trip");
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        StartApp.idle(500);
        ShadowActivity.IntentForResult make = shadowOf(screen).getNextStartedActivityForResult();
        ActivityMakeAlbum maker = Robolectric.buildActivity(ActivityMakeAlbum.class, make.intent).setup().get();
        String[] picks = {jpeg(new File(app.getCacheDir(), "p1.jpg"), Color.RED, 600, 600).getPath(),
                jpeg(new File(app.getCacheDir(), "p2.jpg"), Color.BLUE, 600, 600).getPath()};
        // The first pick answers the picker the maker started on its own; before the second, cell
        // 0 is tapped to start the picker again.
        for (String pick : picks) {
            if (pick == picks[1]) ((PhotoItemView) find(maker.albumPage, RecyclerView.class).getChildAt(0)).photo.performClick();
            shadowOf(maker).receiveResult(shadowOf(maker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(pick))));
            crop(maker);
            StartApp.idle(300);
        }
        RecyclerView grid = find(maker.albumPage, RecyclerView.class);
        // Three cells for two photos; child 0 is the cell used to add photos.
        assertEquals(3, grid.getChildCount());
        // The path of the first saved photo, kept to check that its file gets deleted.
        String first = maker.album.photos.get(0);
        ((PhotoItemView) grid.getChildAt(1)).removeButton.performClick();
        StartApp.idle(1000);
        assertEquals(2, grid.getChildCount());
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !new File(first).exists();
            }
        });
        StartApp.png(maker, "target/wallpaper-album.png");
        // Back finishes the maker with its result, which is fed to the album screen under the
        // original request.
        maker.onBackPressed();
        shadowOf(screen).receiveResult(make.intent, shadowOf(maker).getResultCode(), shadowOf(maker).getResultIntent());
        StartApp.idle(500);
        assertTrue(prefs.getString("arr_album_wallpaper", "").contains("Trip"));
        // Trip lands at row 2, the first album row, and becomes the selected album.
        AlbumItemView item = (AlbumItemView) rv.getChildAt(2);
        assertEquals("Trip", item.title.getText().toString());
        assertEquals(View.VISIBLE, item.selectedOverlay.getVisibility());
        // The album's remaining photo is the blue second pick, so the red first one is the one
        // removed.
        assertEquals(Color.BLUE, dominant(BitmapFactory.decodeFile(screen.page.wallpapers.get(0).photos.get(0))));
    }

    @Test
    public void fileNameComparatorPutsTheAddTileFirstThenNewestId() {
        List<ImageUrls> list = new ArrayList<>();
        // Input ids 9, null, 10, 2: null sorts first, then ids compare as numbers, newest first,
        // so 10 comes before 9 although "10" sorts before "9" as text.
        for (String id : new String[]{"9", null, "10", "2"}) list.add(id == null ? null : new ImageUrls(null, GALLERY + "/" + id));
        Collections.sort(list, FileNameComparator.INSTANCE);
        assertNull(list.get(0));
        assertEquals(Arrays.asList(GALLERY + "/10", GALLERY + "/9", GALLERY + "/2"),
                Arrays.asList(list.get(1).largeUrl, list.get(2).largeUrl, list.get(3).largeUrl));
    }

    /** Albums keep their own identity: deleting an album that is not the selected one keeps auto change; its task deletes its own photos even after the list moved on. */
    @Test
    public void albumIdsAndDeleteRacingListRemoval() throws Exception {
        String a = photo("a", Color.RED), b = photo("b", Color.BLUE);
        // Album 2, B, is selected with auto change on, so only deleting B should stop auto change.
        prefs.edit().putString("arr_album_wallpaper", "[{\"id\":1,\"name\":\"A\",\"photos\":[\"" + a + "\"]},{\"id\":2,\"name\":\"B\",\"photos\":[\"" + b + "\"]}]")
                .putLong("id_album_wallpaper", 2).putBoolean("auto_change_wallpaper", true).commit();
        ActivityChangeWallpaper screen = Robolectric.buildActivity(ActivityChangeWallpaper.class).setup().get();
        DeleteWallpaperTask task = new DeleteWallpaperTask(screen.page, 0);
        screen.page.wallpapers.remove(0);
        task.run();
        assertFalse(new File(a).exists());
        assertTrue(new File(b).exists());
        screen = Robolectric.buildActivity(ActivityChangeWallpaper.class).setup().get();
        new DeleteWallpaperCallback(screen.page, 2).onConfirm();
        assertTrue(prefs.getBoolean("auto_change_wallpaper", false));
        // The selection still points at album 2 after the callback.
        assertEquals(2, screen.page.adapter.selectedId);
    }

    @Test
    public void screensWithoutTheirDataCloseAtOnce() {
        // Built without their intent extras, both screens finish during setup.
        assertTrue(Robolectric.buildActivity(ActivityShowWallpaper.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ActivityMakeAlbum.class).setup().get().isFinishing());
    }

    // --- helpers ---

    WallpaperPagerFragment openWallpapers(ActivityTheme store) throws Exception {
        ((TabBarView) store.findViewById(4454)).labels[2].performClick();
        // labels[2] is the Wallpapers tab, as the returned categoriesFragment shows; three seconds
        // let the category lists load.
        StartApp.idle(3000);
        return store.themeView.categoriesFragment;
    }

    ActivityChangeWallpaper openAlbums() throws Exception {
        ActivityTheme store = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        ((TabBarView) store.findViewById(4454)).labels[3].performClick();
        // labels[3] is the settings tab.
        StartApp.idle(500);
        View settings = store.themeView.settingsFragment.requireView();
        // Clicks each touchable TextView whose text equals the wallpapers string, which leads to
        // the album screen.
        for (View v : settings.getTouchables()) {
            if (v instanceof TextView && app.getString(R.string.wallpapers).contentEquals(((TextView) v).getText())) v.performClick();
        }
        Activity next = StartApp.follow(store);
        StartApp.idle(500);
        while (shadowOf(next).getNextStartedActivityForResult() != null) ;
        return (ActivityChangeWallpaper) next;
    }

    static WallpaperListFragment list(WallpaperPagerFragment pager, String category) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // Matches pages by their category field; my wallpaper's page uses the my_wallpaper
            // string.
            if (f instanceof WallpaperListFragment && category.equals(((WallpaperListFragment) f).category)) return (WallpaperListFragment) f;
        }
        throw new AssertionError("no page " + category);
    }

    static RecyclerView grid(WallpaperListFragment f) {
        return f.requireView().findViewById(R.id.rv);
    }

    static List<String> urls(WallpaperListFragment f, boolean thumbs) {
        List<String> out = new ArrayList<>();
        // The adapter must show exactly the fragment's list before the list is read.
        assertEquals(f.wallpapers.size(), grid(f).getAdapter().getItemCount());
        // null stays null for the add tile; otherwise thumbs picks thumbUrl, and false picks
        // largeUrl.
        for (ImageUrls u : f.wallpapers) out.add(u == null ? null : thumbs ? u.thumbUrl : u.largeUrl);
        return out;
    }

    /** Crops the picture of the crop screen the activity started and hands the result back. */
    static void crop(Activity from) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), r.intent.getComponent().getClassName());
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, r.intent).setup().get();
        // crop() finishes UCropActivity with its result, which goes back to the caller under the
        // same request.
        c.crop();
        shadowOf(from).receiveResult(r.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Waits for the viewer's picture (the last view of its page) to be loaded. */
    static void shown(ActivityShowWallpaper viewer) throws Exception {
        ViewGroup page = viewer.wallpaperDialog.contentLayout;
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ((ImageView) page.getChildAt(page.getChildCount() - 1)).getDrawable() != null;
            }
        });
    }

    /** Draws twice, so transitions started before the first frame are shown finished. */
    static void shot(Activity activity, String path) throws Exception {
        StartApp.png(activity, path);
        StartApp.idle(500);
        StartApp.png(activity, path);
    }

    /** The next activity the given one started of that type (null: a chooser), waiting for worker threads up to 10 s. */
    static Intent started(Activity from, Class<?> type) throws Exception {
        // Up to 100 rounds, each of 100 ms real sleep, so worker threads can finish, plus 100 ms
        // of idling, so their posted results run.
        for (int n = 0; n < 100; n++, Thread.sleep(100), StartApp.idle(100)) {
            // Each round drains every queued intent, so a start of another type is dropped, not
            // looked at again.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type == null ? i.getComponent() == null : i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
            }
        }
        throw new AssertionError("not started: " + type + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (type.isInstance(v)) return type.cast(v);
            // Searches depth first; a subtree holding a match is searched twice, once to test and
            // once to return.
            if (v instanceof ViewGroup && find((ViewGroup) v, type) != null) return find((ViewGroup) v, type);
        }
        return null;
    }

    int wallpaper() {
        return dominant(WallpaperShadow.set);
    }

    /** The pure colour (red, green or blue) the picture's centre is closest to. */
    static int dominant(Bitmap b) {
        // Samples only the centre pixel; ties go to blue, so (0,255,0) gives green but (0,200,200)
        // gives blue.
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2), r = Color.red(p), g = Color.green(p), bl = Color.blue(p);
        return r > g && r > bl ? Color.RED : g > bl ? Color.GREEN : Color.BLUE;
    }

    void addImage(String bucket, int color) throws Exception {
        ContentValues v = new ContentValues();
        // Media's insert keeps only the last path segment, so this bucket name becomes the row's
        // bucket.
        v.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + bucket);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // openOutputStream reaches Media.openFile, which creates the file that insert named.
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            image(color, 90, 160).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    String photo(String name, int color) throws Exception {
        // Photos are 90 by 160 JPEGs in the files dir; the returned path is what the album JSON
        // stores.
        return jpeg(new File(app.getFilesDir(), name + ".jpg"), color, 90, 160).getPath();
    }

    static File jpeg(File file, int color, int w, int h) throws Exception {
        // Creates the parent folders, since callers pass paths in new host folders.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            image(color, w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static Bitmap image(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static void write(Path file, String text) throws Exception {
        // Creates missing parent folders, so list files can go at any host path.
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }
}

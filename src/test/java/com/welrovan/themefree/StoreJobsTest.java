/*
 * Drives the theme store from its ActivityTheme screen against locally served files. A temp folder
 * tree holds a themes.json catalog of two free themes, a real Neon zip, an Ocean file that is
 * plain text, and cyan previews. The tree is built by the first serve and kept in the static hosts
 * field. Each serve resets the wallpaper capture, serves the tree, runs the startup provider and
 * grants storage and wallpaper permissions. Helpers open the store, switch tabs by their label,
 * and build the detail screen from the intent the store started for a result. Other helpers press
 * dialog buttons by id and write installed theme folders straight to disk.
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
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.ui.ActivityApplyTheme;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.ActivityTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.adapter.ThemeAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.setup.SetupFragment;
import app.tabbar.TabBarView;
import app.themelist.AdapterHolder;
import theme.home.HomeThemeFragment;
import theme.home.ThemePageState;
import util.CircularRevealUtil;
import util.ViewUtils;
import wallpaper.WallpaperPagerFragment;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import java.util.ArrayList;

/** The theme store's tabs, theme detail, download, apply, delete and the Mine tab, driven from the store screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * Static, so only the first serve in a run builds the tree and later tests reuse it; the null
     * check in serve guards this.
     */
    static Path hosts;
    /**
     * The Robolectric application, fetched again in serve before every test.
     */
    Application ctx;

    @Before
    public void serve() throws Exception {
        if (hosts == null) {
            hosts = Files.createTempDirectory("hosts");
            // Folders are laid out as host name, then path, matching the preview URL that
            // themeInListOpensDetailWithNameAndPreviews asserts.
            Path store = hosts.resolve("themes.example/mytheme/master");
            Files.createDirectories(store.resolve("themes"));
            Files.createDirectories(store.resolve("preview"));
            // Ocean_blue's file is no zip: its download yields no theme.
            Files.writeString(store.resolve("themes.json"), "[{\"name\":\"Neon\",\"pkg\":\"store\",\"url\":\"Neon.zip\",\"price\":0,"
                    + "\"previews\":[\"neon_1.png\",\"neon_2.png\"]},{\"name\":\"Ocean_blue\",\"pkg\":\"store\",\"url\":\"Ocean.zip\","
                    + "\"price\":0,\"previews\":[\"ocean_1.png\"]}]");
            // A real zip holding theme.json, imageBg.jpg and thumb.jpg, the same three files that
            // install writes by hand.
            Files.write(store.resolve("themes/Neon.zip"), zip("#ff2d55"));
            Files.writeString(store.resolve("themes/Ocean.zip"), "not a zip");
            // Each preview named in themes.json gets a small cyan PNG, so the detail screen's
            // preview list has images to load.
            for (String p : new String[]{"neon_1", "neon_2", "ocean_1"}) Files.write(store.resolve("preview/" + p + ".png"), png(Color.CYAN));
        }
        // Cleared so that a wallpaper set in an earlier test cannot satisfy this test's pixel
        // checks.
        WallpaperShadow.set = null;
        LocalHosts.serve(hosts);
        Robolectric.setupContentProvider(InitializationProvider.class);
        ctx = RuntimeEnvironment.getApplication();
        // Granted up front so the app's checks for these permissions pass without a prompt.
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
    }

    @Test
    public void tabsSwitchMineThemesWallpapersSettings() throws Exception {
        ActivityTheme store = store();
        assertTrue(store.themeView.themesFragment.isVisible());
        // Visits Mine, Wallpapers, Setting, then Themes twice, so the last step re-selects the tab
        // already shown; shown[i] is the fragment class step i must leave current.
        int[] ids = {R.string.mine, R.string.wallpapers, R.string.setting, R.string.themes, R.string.themes};
        Class<?>[] shown = {HomeThemeFragment.class, WallpaperPagerFragment.class, SetupFragment.class, AdapterHolder.class,
                AdapterHolder.class};
        for (int i = 0; i < ids.length; i++) {
            tab(store, ids[i]);
            assertEquals(store.getString(ids[i]), store.themeView.titleText.getText().toString());
            assertEquals(shown[i], store.themeView.currentFragment.getClass());
            // Counts the visible fragments in the activity's manager; exactly one means the other
            // tabs were hidden rather than left stacked.
            int visible = 0;
            for (Fragment f : store.getSupportFragmentManager().getFragments()) if (f.isVisible()) visible++;
            assertEquals("only the chosen tab shows", 1, visible);
            if (ids[i] == R.string.mine) shot(store, "target/store-mine.png");
        }
        shot(store, "target/store-themes.png");
    }

    @Test
    public void themeInListOpensDetailWithNameAndPreviews() throws Exception {
        ActivityTheme store = store();
        // Positions 1 and 2 hold the catalog's first and second themes, so row 0 is not a theme;
        // the title shows "Ocean" for the name Ocean_blue.
        ActivityShowTheme detail = open(store, themesList(store), 2);
        assertEquals("Ocean", detail.detailView.titleText.getText().toString());
        ActivityShowTheme neon = open(store, themesList(store), 1);
        assertEquals("Neon", neon.detailView.titleText.getText().toString());
        RecyclerView previews = find(neon.detailView, RecyclerView.class);
        assertEquals(2, previews.getAdapter().getItemCount());
        assertEquals("https://themes.example/mytheme/master/preview/neon_2.png", ((ThemeAdapter) previews.getAdapter()).items.get(1));
        // The button reads Download because no Neon folder exists in this test.
        assertEquals(store.getString(R.string.download), neon.detailView.applyButton.getText().toString());
        // Lets the previews load before the screenshot.
        StartApp.idle(3000);
        shot(neon, "target/store-detail.png");
    }

    @Test
    public void downloadAfterTheAdOfferFallsBackAndExtracts() throws Exception {
        ActivityTheme store = store();
        ActivityShowTheme detail = open(store, themesList(store), 1);
        // The download should unpack into a folder named after the theme inside the app's theme
        // folder.
        File folder = new File(ViewUtils.getThemeFolder(ctx), "Neon");
        // Cancel on the offer downloads nothing.
        detail.detailView.applyButton.performClick();
        // Button id 124 dismisses the offer, and after three seconds the folder must still be
        // absent.
        click(MessageDialog.class, 124);
        StartApp.idle(3000);
        assertFalse(folder.exists());
        detail.detailView.applyButton.performClick();
        // Button id 123 goes on with the download, which finishes off the main thread, so the test
        // polls for both the file and the new label.
        click(MessageDialog.class, 123);
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return new File(folder, "theme.json").isFile() && detail.detailView.applyButton.getText().toString().equals(detail.getString(R.string.apply));
            }
        });
        assertTrue(new File(folder, "imageBg.jpg").isFile());
        assertFalse("the zip is removed after extracting", new File(folder.getPath() + ".zip").exists());
        assertEquals(detail.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.detailView.deleteButton.getVisibility());
        // A finished download also records the name in the owned-themes list, the same list that
        // install edits by hand.
        assertTrue(CircularRevealUtil.getOwnedThemes(ctx).contains("Neon"));
        shot(detail, "target/store-downloaded.png");
    }

    @Test
    public void applySetsThemeWallpaperBroadcastsAndGreets() throws Exception {
        // Both themes are installed before the store opens, so Neon's detail opens with Apply
        // rather than Download.
        install("Neon", "#ff2d55");
        install("Ocean_blue", "#0a84ff");
        ActivityTheme store = store();
        ActivityShowTheme detail = open(store, themesList(store), 1);
        assertEquals(detail.getString(R.string.apply), detail.detailView.applyButton.getText().toString());
        detail.detailView.applyButton.performClick();
        // The expected directory is the theme folder path plus "/Neon", compared as text, so the
        // stored form must match exactly.
        String dir = ViewUtils.getThemeFolder(ctx) + "/Neon";
        assertEquals(detail.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        assertEquals(dir, CircularRevealUtil.getThemeDir(ctx));
        assertEquals(dir, ((MyApp) ctx).themeDir);
        // The colour from theme.json is saved as an int under theme_color; the 0 here is only the
        // lookup default.
        assertEquals(Color.parseColor("#ff2d55"), CircularRevealUtil.prefs(ctx).getInt("theme_color", 0));
        // install writes imageBg.jpg as a solid red picture, so any pixel of the set wallpaper
        // must be red.
        assertEquals(Color.RED, WallpaperShadow.set.getPixel(1, 1));
        StartApp.idle(300);
        // Reads the last broadcast sent, after 300 ms of idling.
        Intent sent = shadowOf(ctx).getBroadcastIntents().get(shadowOf(ctx).getBroadcastIntents().size() - 1);
        assertEquals(ActivityChangeWallpaper.SETTING_CHANGE, sent.getAction());
        assertEquals(5, sent.getIntExtra("data_id_notification", 0));
        // Applying also starts ActivityApplyTheme; Robolectric records that start without
        // launching the activity, so the test builds it from the intent.
        Intent greet = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityApplyTheme.class.getName(), greet.getComponent().getClassName());
        ActivityApplyTheme hello = Robolectric.buildActivity(ActivityApplyTheme.class, greet).setup().get();
        // The screenshot is taken 1200 ms in; by 2700 ms in total the greeting has finished and
        // started the store.
        StartApp.idle(1200);
        shot(hello, "target/store-greeting.png");
        StartApp.idle(1500);
        assertTrue(hello.isFinishing());
        assertEquals(ActivityTheme.class.getName(), shadowOf(hello).getNextStartedActivity().getComponent().getClassName());
        // The same theme again: only told it is applied, nothing is re-sent.
        int broadcasts = shadowOf(ctx).getBroadcastIntents().size();
        detail.detailView.applyButton.performClick();
        StartApp.idle(300);
        assertEquals(detail.getString(R.string.theme_apply), ShadowToast.getTextOfLatestToast());
        assertEquals(broadcasts, shadowOf(ctx).getBroadcastIntents().size());
    }

    @Test
    public void deleteRemovesFromDiskOwnedListAndMine() throws Exception {
        install("Neon", "#ff2d55");
        install("Ocean_blue", "#0a84ff");
        ((MyApp) ctx).loadTheme(ViewUtils.getThemeFolder(ctx) + "/Neon");
        ActivityTheme store = store();
        tab(store, R.string.mine);
        // The Mine tab's page state; its items list holds the two installed themes.
        ThemePageState mine = store.themeView.mineFragment.pageState;
        assertEquals(2, mine.items.size());
        // The applied theme is refused.
        ActivityShowTheme applied = open(store, mine.getView(), index(mine, "Neon") + 1);
        applied.detailView.deleteButton.performClick();
        // The refusal shows a MessageDialog rather than a confirm dialog, and the folder stays.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(new File(ViewUtils.getThemeFolder(ctx), "Neon").isDirectory());

        // One-slot array through which open hands back the intent the store started for a result;
        // the result is delivered under that intent later.
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        ActivityShowTheme detail = open(store, mine.getView(), index(mine, "Ocean_blue") + 1, sent);
        detail.detailView.deleteButton.performClick();
        // Id 123 confirms the deletion.
        click(ConfirmDialog.class, 123);
        assertTrue(detail.isFinishing());
        assertFalse(new File(ViewUtils.getThemeFolder(ctx), "Ocean_blue").exists());
        assertFalse(new File(ViewUtils.getThemeFolder(ctx), "Ocean_blue.zip").exists());
        assertEquals(List.of("Neon"), CircularRevealUtil.getOwnedThemes(ctx));
        // Robolectric does not pass results between activities, so the detail's result code and
        // intent are fed to the store under the original request; only then does Mine drop the
        // row.
        shadowOf(store).receiveResult(sent[0].intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StartApp.idle(500);
        assertEquals(1, mine.items.size());
        assertEquals(-1, index(mine, "Ocean_blue"));
    }

    @Test
    public void mineListsDownloadedAndCustomThemesAndOpensThem() throws Exception {
        install("Neon", "#ff2d55");
        install("Ocean_blue", "#0a84ff");
        // A folder with a numeric suffix after its name; it stays off the downloaded list of two
        // and shows on the custom tab instead.
        install("Sun_1734300000000", "#ffcc00");
        // A plain file in the theme folder must not be listed as a theme.
        new File(ViewUtils.getThemeFolder(ctx), "notes.txt").createNewFile();
        ActivityTheme store = store();
        tab(store, R.string.mine);
        HomeThemeFragment mine = store.themeView.mineFragment;
        assertEquals(2, mine.pageState.items.size());
        shot(store, "target/store-mine-downloaded.png");
        ActivityShowTheme ocean = open(store, mine.pageState.getView(), index(mine.pageState, "Ocean_blue") + 1);
        assertEquals("Ocean", ocean.detailView.titleText.getText().toString());
        assertEquals(ocean.getString(R.string.apply), ocean.detailView.applyButton.getText().toString());

        ((TabLayout) mine.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        StartApp.idle(1000);
        assertEquals(2, mine.tabState.items.size());
        assertNull("index 0 is the new custom theme tile", mine.tabState.items.get(0));
        shot(store, "target/store-mine-custom.png");
        // Row 2 is item index 1, past the null tile at index 0.
        ActivityShowTheme sun = open(store, mine.tabState.getView(), 2);
        assertEquals("Sun", sun.detailView.titleText.getText().toString());
        sun.detailView.applyButton.performClick();
        // Applying stores the full folder name, suffix included, although the title shows only
        // Sun.
        assertEquals(ViewUtils.getThemeFolder(ctx) + "/Sun_1734300000000", CircularRevealUtil.getThemeDir(ctx));
    }

    @Test
    public void detailAndDownloadErrorPaths() throws Exception {
        // With no action_data extra, and with an empty one, the detail screen finishes during
        // setup.
        assertTrue(Robolectric.buildActivity(ActivityShowTheme.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ActivityShowTheme.class, new Intent().putExtra("action_data", "")).setup().get().isFinishing());
        // A file that holds no theme: an error, nothing left behind, and the theme stays to download.
        ActivityTheme store = store();
        // Position 2 is Ocean_blue, whose served file is plain text.
        ActivityShowTheme detail = open(store, themesList(store), 2);
        detail.detailView.applyButton.performClick();
        click(MessageDialog.class, 123);
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Polls because the failed download is reported only after the worker runs.
                return detail.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(detail.getString(R.string.download), detail.detailView.applyButton.getText().toString());
        assertFalse(new File(ViewUtils.getThemeFolder(ctx), "Ocean_blue").exists());
        assertFalse(new File(ViewUtils.getThemeFolder(ctx), "Ocean_blue.zip").exists());
        assertTrue(CircularRevealUtil.getOwnedThemes(ctx).isEmpty());
    }

    @Test
    public void applyRulesBrokenThemeAndDefaultTheme() throws Exception {
        install("Neon", "#ff2d55");
        // Overwrites theme.json with cut-off JSON, so the folder exists but its config cannot be
        // parsed.
        Files.writeString(new File(ViewUtils.getThemeFolder(ctx), "Neon/theme.json").toPath(), "{\"color\": ");
        // Builds the detail screen directly from a catalog-style JSON object in action_data,
        // skipping the store.
        ActivityShowTheme broken = detail("{\"name\":\"Neon\",\"pkg\":\"store\",\"price\":0}");
        broken.detailView.applyButton.performClick();
        assertEquals(broken.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Nothing was applied, so the stored theme directory stays empty.
        assertEquals("", CircularRevealUtil.getThemeDir(ctx));
        // Default theme: already in use while nothing is applied; else it clears the applied theme.
        String def = "{\"name\":\"" + broken.getString(R.string.theme_default) + "\",\"folder\":\"builtin\",\"price\":-1}";
        ActivityShowTheme defaults = detail(def);
        assertEquals(View.GONE, defaults.detailView.deleteButton.getVisibility());
        defaults.detailView.applyButton.performClick();
        assertEquals(broken.getString(R.string.theme_apply), ShadowToast.getTextOfLatestToast());
        install("Ocean_blue", "#0a84ff");
        // loadTheme returning true confirms Ocean_blue is applied, so the default now has
        // something to clear.
        assertTrue(((MyApp) ctx).loadTheme(ViewUtils.getThemeFolder(ctx) + "/Ocean_blue"));
        defaults.detailView.applyButton.performClick();
        assertEquals(broken.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        assertEquals("", CircularRevealUtil.getThemeDir(ctx));
        // Clearing also drops MyApp's loaded themeConfig.
        assertNull(((MyApp) ctx).themeConfig);
    }

    /** Draws twice so fades that start on the first draw (tab backgrounds) show finished. */
    static void shot(Activity activity, String path) throws Exception {
        // Both draws write the same path, so the second file, taken after 400 ms, replaces the
        // first.
        StartApp.png(activity, path);
        StartApp.idle(400);
        StartApp.png(activity, path);
    }

    ActivityTheme store() throws Exception {
        ActivityTheme store = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        // Idles 500 ms after setup so the first tab's content has time to load.
        StartApp.idle(500);
        return store;
    }

    ActivityShowTheme detail(String json) {
        // The intent names ActivityShowTheme explicitly through ctx and carries the theme JSON as
        // action_data.
        return Robolectric.buildActivity(ActivityShowTheme.class, new Intent(ctx, ActivityShowTheme.class).putExtra("action_data", json)).setup().get();
    }

    static void tab(ActivityTheme store, int title) throws Exception {
        // Finds the tab bar by id 4454; label i lines up with TabBarView.TABS[i], so the label
        // whose title matches is clicked.
        TabBarView bar = store.findViewById(4454);
        for (int i = 0; i < bar.labels.length; i++) if (TabBarView.TABS[i] == title) bar.labels[i].performClick();
        StartApp.idle(1000);
    }

    static RecyclerView themesList(ActivityTheme store) throws Exception {
        // The Themes tab's root view is itself the RecyclerView.
        RecyclerView list = (RecyclerView) store.themeView.themesFragment.getView();
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Needs three items and a bound holder at position 2 because tests open rows 1 and
                // 2, and a holder exists only once its row is laid out.
                return list.getAdapter().getItemCount() >= 3 && list.findViewHolderForAdapterPosition(2) != null;
            }
        });
        return list;
    }

    static ActivityShowTheme open(ActivityTheme store, View list, int position) throws Exception {
        return open(store, list, position, new ShadowActivity.IntentForResult[1]);
    }

    /** Taps the row of a theme list; the store starts the detail screen for a result. */
    static ActivityShowTheme open(ActivityTheme store, View list, int position, ShadowActivity.IntentForResult[] sent) throws Exception {
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Captures the started intent, then clears the queue, so later reads of started activities
        // see only what happens after this.
        sent[0] = shadowOf(store).getNextStartedActivityForResult();
        shadowOf(store).clearNextStartedActivities();
        assertEquals(ActivityShowTheme.class.getName(), sent[0].intent.getComponent().getClassName());
        ActivityShowTheme detail = Robolectric.buildActivity(ActivityShowTheme.class, sent[0].intent).setup().get();
        StartApp.idle(300);
        return detail;
    }

    static int index(ThemePageState page, String name) {
        // Skips null entries, such as the custom tab's tile at index 0; -1 means the name is
        // absent.
        for (int i = 0; i < page.items.size(); i++) if (page.items.get(i) != null && page.items.get(i).name.equals(name)) return i;
        return -1;
    }

    static void click(Class<? extends Dialog> type, int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is of the expected type and showing; after the click it
        // must be dismissed.
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A downloaded theme folder as the store zip unpacks it. */
    void install(String name, String color) throws Exception {
        // Writes the three files the catalog zip holds, then adds the name to the owned list, so
        // the app sees the theme as downloaded.
        File dir = new File(ViewUtils.getThemeFolder(ctx), name);
        dir.mkdirs();
        Files.writeString(new File(dir, "theme.json").toPath(), json(color));
        Files.write(new File(dir, "imageBg.jpg").toPath(), png(Color.RED));
        Files.write(new File(dir, "thumb.jpg").toPath(), png(Color.parseColor(color)));
        List<String> owned = CircularRevealUtil.getOwnedThemes(ctx);
        owned.add(name);
        // Saves the extended list as a fresh ArrayList copy.
        CircularRevealUtil.saveOwnedThemes(ctx, new ArrayList<>(owned));
    }

    static String json(String color) {
        // Minimal theme.json: a colour string and the background image's file name.
        return "{\"color\":\"" + color + "\",\"backgroundImage\":\"imageBg.jpg\"}";
    }

    static byte[] zip(String color) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which writes the zip's central directory before
        // toByteArray reads the bytes.
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("theme.json"));
            z.write(json(color).getBytes());
            z.putNextEntry(new ZipEntry("imageBg.jpg"));
            z.write(png(Color.RED));
            z.putNextEntry(new ZipEntry("thumb.jpg"));
            z.write(png(Color.parseColor(color)));
        }
        return out.toByteArray();
    }

    static byte[] png(int color) {
        // A one-colour 36 by 64 bitmap; the PNG is lossless, so the quality argument of 100 has no
        // effect.
        Bitmap b = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

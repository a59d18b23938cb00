/*
 * Tests the theme store and the custom theme editor under Robolectric, with two fake launcher apps
 * and storage permissions set up before each test. The first test follows the whole path: it opens
 * the editor from the custom page of the Mine tab, picks and crops images through pickAndCrop,
 * saves, reads the written folder and theme.json, hands the result back to the store and applies
 * the theme. The second test checks that a save with an empty name or a taken name leaves the
 * themes folder as it was, and that an unreadable image leaves the background unset. The third
 * follows the rate prompt across three store starts through the preference key "rate".
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.StartApp.find;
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.android.material.tabs.TabLayout;
import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.theme.ActivityCustomTheme;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.ActivityTheme;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import app.adapter.ColorAdapter;
import app.adapter.IconAdapter;
import app.adapter.ImageAdapter;
import theme.home.HomeThemeFragment;
import theme.home.ThemeTabState;
import util.ViewUtils;

/** The custom theme (make, save, list in Mine, apply) and the store's rate prompt, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class CustomThemeJobsTest {

    Application app;
    /**
     * The folder that ViewUtils.getThemeFolder names. Each saved theme is a subfolder of it, and
     * the tests count its entries to see whether a save wrote anything.
     */
    File themes;

    @Before
    public void setUp() {
        // Setting up InitializationProvider runs the androidx startup initializers before any
        // activity is built.
        Robolectric.setupContentProvider(InitializationProvider.class);
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, so any permission check in the store or
        // the editor finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each package is registered as a launcher activity. The label is p.substring(12), which
        // cuts off the 12 characters of "com.example.": "com.example.mail" becomes "mail", as the
        // label check in the first test expects.
        for (String p : new String[]{"com.example.mail", "com.example.notes"}) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = p;
            ri.activityInfo.name = p + ".Main";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = p;
            ri.nonLocalizedLabel = p.substring(12);
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
        themes = new File(ViewUtils.getThemeFolder(app));
    }

    @Test
    public void customThemeIsMadeSavedShownInMineAndApplied() throws Exception {
        ActivityTheme store = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        ThemeTabState mine = openCustomThemes(store);
        click(mine.getView(), 1); // the "new custom theme" tile
        ShadowActivity.IntentForResult open = shadowOf(store).getNextStartedActivityForResult();
        ActivityCustomTheme a = Robolectric.buildActivity(ActivityCustomTheme.class, open.intent).setup().get();
        StartApp.idle(1000);
        ActivityCustomTheme.CustomThemeView v = a.customView;
        // The editor lists the launcher apps in this order, so icon row 1 below is the notes app.
        assertEquals(Arrays.asList("mail", "notes"), Arrays.asList(v.icons.get(0).label, v.icons.get(1).label));
        v.nameEdit.setText("Ocean");
        // Tapping icon row 1 starts an image pick with request code 3, which pickAndCrop checks.
        click(list(v, IconAdapter.class), 1);
        pickAndCrop(a, 3, image("icon.png", 400, 300, Color.RED));
        // The 400x300 red source comes back as a 256x256 square icon, so the crop step fixes the
        // output size whatever the source shape.
        Bitmap icon = BitmapFactory.decodeFile(v.icons.get(1).pathIcon);
        assertEquals(256, icon.getWidth());
        assertEquals(256, icon.getHeight());
        click(list(v, ImageAdapter.class), 2);
        assertEquals("file:///android_asset/mark/square.png", v.maskPath);
        v.wallpaperView.performClick();
        // The background pick uses request code 4. The 900x1200 source is cropped to the screen's
        // aspect: on a 1080x1920 screen the ratio is 0.5625, and the saved bitmap must match it
        // within 0.01.
        pickAndCrop(a, 4, image("bg.png", 900, 1200, Color.BLUE));
        Bitmap bg = BitmapFactory.decodeFile(v.backgroundPath);
        int[] screen = {app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels};
        assertEquals(bg.getWidth() / (float) bg.getHeight(), screen[0] / (float) screen[1], 0.01);
        v.font.samples.get(1).performClick();
        // Colour row 2 corresponds to colorList index 1, one less than the adapter position, and
        // that colour is checked in theme.json below.
        click(list(v, ColorAdapter.class), 2);
        int colour = app.getResources().getIntArray(R.array.colorList)[1];
        StartApp.idle(1000);
        StartApp.png(a, "target/custom-theme.png");

        // This click starts the save. The loop below polls for up to 40 rounds of 500 until the
        // editor finishes.
        a.findViewById(6546).performClick();
        for (int i = 0; i < 40 && !a.isFinishing(); i++) StartApp.idle(500); // the save thread
        assertTrue(a.isFinishing());
        // The extra "action_data" of the result holds the name of the new folder inside the themes
        // folder.
        Intent saved = shadowOf(a).getResultIntent();
        File dir = new File(themes, saved.getStringExtra("action_data"));
        assertTrue(dir.getName().startsWith("Ocean_"));
        for (String f : new String[]{"theme.json", "thumb.jpg", "im_preview.jpg", "imageBg.jpg", "im_mark.png"})
            assertTrue(f, new File(dir, f).isFile());
        // The JPEG preview is written again as a PNG under target so it can be looked at after the
        // run.
        try (FileOutputStream out = new FileOutputStream("target/custom-im_preview.png")) {
            BitmapFactory.decodeFile(new File(dir, "im_preview.jpg").getPath()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(dir, "theme.json").toPath())));
        // Masking with 0xffffff drops the alpha byte and %06X pads the rest to six digits, so
        // 0xFF2196F3 becomes "#2196F3".
        String hex = String.format("#%06X", colour & 0xffffff);
        assertEquals(hex, json.getString("color"));
        assertEquals("fonts/SFProTextMedium.otf", json.getJSONObject("fonts").getString("c"));
        // The first icons entry is the notes app, whose icon was replaced. It is stored as
        // "package/class" with a file path relative to the theme folder.
        JSONObject entry = json.getJSONArray("icons").getJSONObject(0);
        assertEquals("com.example.notes/com.example.notes.Main", entry.getString("component"));
        assertTrue(new File(dir, entry.getString("icon")).isFile());

        // Back in Mine: the new theme is listed and opened; Apply loads what was written.
        while (shadowOf(store).getNextStartedActivity() != null) ; // the picks and crops started on the way
        // Passing the editor's own start intent with RESULT_OK hands the saved result to the
        // store. Mine then lists the folder at item 1, after the new-theme tile at item 0.
        shadowOf(store).receiveResult(open.intent, Activity.RESULT_OK, saved);
        assertEquals(dir.getName(), mine.items.get(1).name);
        StartApp.png(store, "target/custom-mine.png");
        StartApp.idle(500);
        StartApp.png(store, "target/custom-mine.png"); // the second frame ends the tabs' transitions
        ActivityShowTheme detail = (ActivityShowTheme) StartApp.follow(store);
        detail.detailView.applyButton.performClick();
        StartApp.idle(500);
        MyApp my = (MyApp) app;
        // After Apply, MyApp points at the saved folder and has read theme.json from it. The one
        // chosen colour is spread over four fields of the configuration.
        assertEquals(dir.getAbsolutePath(), new File(my.themeDir).getAbsolutePath());
        assertEquals(hex, my.themeConfig.color);
        assertEquals("imageBg.jpg", my.themeConfig.wallpaper);
        assertEquals(Arrays.asList(hex, hex, hex, hex), Arrays.asList(my.themeConfig.colors.primary,
                my.themeConfig.searchBarStyle.color, my.themeConfig.themeInfo.color, my.themeConfig.categoryBackground.a));
        assertEquals("fonts/SFProTextMedium.otf", my.themeConfig.fonts.c);
        assertNotNull(my.loadTypeface(2));
        assertEquals(bg.getHeight(), WallpaperShadow.set.getHeight());
    }

    @Test
    public void saveRefusesAnEmptyNameAndANameInUseAndABadImageChangesNothing() throws Exception {
        ActivityCustomTheme a = Robolectric.buildActivity(ActivityCustomTheme.class).setup().get();
        StartApp.idle(500);
        ActivityCustomTheme.CustomThemeView v = a.customView;
        // The view is scrolled down first so that the failed save can be seen scrolling it back to
        // the top.
        v.scrollView.scrollTo(0, 300);
        a.findViewById(6546).performClick();
        assertNotNull(v.nameEdit.getAnimation()); // the name field flashes
        StartApp.idle(1000);
        StartApp.png(a, "target/custom-empty-name.png"); // a frame drawn: the smooth scroll ends
        assertEquals(0, v.scrollView.getScrollY());
        assertFalse(a.isFinishing());
        // The folder is still empty, so a refused save writes nothing at all.
        assertEquals(0, themes.list().length);

        // A folder named "Ocean_" plus digits already exists, so saving with the name "Ocean" must
        // be refused with the name_exists toast.
        assertTrue(new File(themes, "Ocean_1700000000000").mkdirs());
        v.nameEdit.setText("Ocean");
        a.findViewById(6546).performClick();
        StartApp.idle(1000);
        assertEquals(app.getString(R.string.name_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, themes.list().length);
        assertFalse(a.isFinishing());

        // A picked file that is no image: the crop fails and the background stays unset.
        v.wallpaperView.performClick();
        File bad = new File(app.getCacheDir(), "bad.png");
        // Three bytes that do not decode as an image.
        Files.write(bad.toPath(), new byte[]{1, 2, 3});
        pickAndCrop(a, 4, bad);
        assertNull(v.backgroundPath);
    }

    @Test
    public void ratePromptFromTheSecondStoreStart() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // On the first store start no dialog appears, and the preference "rate" is set to "later".
        Robolectric.buildActivity(ActivityTheme.class).setup();
        StartApp.idle(1500);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("later", prefs.getString("rate", ""));

        ActivityTheme store = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        StartApp.idle(1500);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        RatingBar bar = find(rate.getWindow().getDecorView(), RatingBar.class);
        Button ok = find(rate.getWindow().getDecorView(), Button.class);
        // Pressing OK with no stars toasts a request for a rating and leaves the dialog open.
        ok.performClick();
        assertEquals("Please add you rate", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        // With five stars, OK opens the market details page for this package, stores "never" and
        // closes the dialog.
        bar.setRating(5);
        ok.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(store).getNextStartedActivity().getDataString());
        assertEquals("never", prefs.getString("rate", ""));
        assertFalse(rate.isShowing());
        // The dialog record is cleared so that the null check below can only pass if the third
        // start shows no new dialog, because of "never".
        ShadowDialog.reset();
        Robolectric.buildActivity(ActivityTheme.class).setup();
        StartApp.idle(1500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Mine tab, then its custom-themes page (the second tab). */
    static ThemeTabState openCustomThemes(ActivityTheme store) throws Exception {
        ((ViewGroup) store.themeView.findViewById(4454)).getChildAt(0).performClick();
        // The wait lets the tab switch finish before the fragment is read.
        StartApp.idle(500);
        HomeThemeFragment home = store.themeView.mineFragment;
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        StartApp.idle(500);
        // The tab state of the custom page, whose view and items list the tests read.
        return home.tabState;
    }

    /** Picks the image where the activity asked for it with the request code, then crops it in the uCrop stand-in. */
    static void pickAndCrop(Activity a, int request, File image) throws Exception {
        // The activity's next request for a result is taken as the image pick. Its request code
        // tells the icon pick (3) from the background pick (4).
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The pick result makes the activity start the crop. That crop intent builds the crop
        // activity, and the crop's result code and data are then fed back under the same intent.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        u.crop();
        shadowOf(a).receiveResult(crop, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        StartApp.idle(500);
    }

    /**
     * Writes a PNG of the given size filled with one colour to the cache folder, so the crop
     * output sizes above can be checked against known inputs.
     */
    File image(String name, int w, int h, int colour) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(colour);
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the row at the adapter position of the list (a RecyclerView, or the first one inside the view). */
    static void click(View list, int position) {
        // The view holder at that adapter position must already be laid out, because
        // findViewHolderForAdapterPosition gives null for rows that are off screen.
        RecyclerView rv = find(list, RecyclerView.class);
        clickable(rv.findViewHolderForAdapterPosition(position).itemView).performClick();
    }

    /**
     * Returns the view itself if it has a click listener or has no children. Otherwise it returns
     * the first descendant, depth first, that has one, and falls back to the view itself, so a tap
     * on a row reaches the inner view that handles it.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c.hasOnClickListeners()) return c;
        }
        return v;
    }

    /**
     * Depth-first search for the first RecyclerView whose adapter is of the given class. Returns
     * null if none is found, which lets the editor's several lists be told apart by adapter type.
     */
    static RecyclerView list(View root, Class<? extends RecyclerView.Adapter> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) return (RecyclerView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) root).getChildAt(i), adapter);
            if (r != null) return r;
        }
        return null;
    }
}

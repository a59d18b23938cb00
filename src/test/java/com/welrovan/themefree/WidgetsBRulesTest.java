package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;

import androidx.startup.InitializationProvider;

import com.karumi.dexter.Dexter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import animicon.AnimatedIconView;
import app.config.ItemTypeC;
import app.desktop.PhotoAppView;
import app.dialog.MessageDialog;
import app.model.ColorValue;
import app.model.ThemeData;
import app.widget.picker.LocationPermissionListener;
import app.widget.picker.WidgetPickerView;
import app.widget4.CalendarPage;
import util.ViewUtils;

/** Rules under J36-J37: the calendar's size layouts, editing a copy, old backgrounds, the location prompt's branches, weather frames. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsBRulesTest {
    HomeActivity home;

    void start() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        StartApp.idle(1000);
    }

    @Test
    public void calendarEditorPreviewsEachSizeAsTheHomeWidgetAndEditsACopy() throws Exception {
        start();
        for (int[] span : new int[][]{{2, 2}, {4, 2}, {4, 4}}) {
            PhotoAppView card = new PhotoAppView(home);
            card.setApps(new ItemTypeC(span[0], span[1], "cal"));
            CalendarPage page = new CalendarPage(home);
            page.attachToHost(card);
            Bitmap preview = ((BitmapDrawable) page.previewView.getDrawable()).getBitmap();
            assertTrue("size " + card.getApps().getSize(), preview.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
        }
        // A new colour after a background image: the image file goes; Cancel leaves the widget as it was.
        PhotoAppView card = new PhotoAppView(home);
        ItemTypeC item = new ItemTypeC(2, 2, "cal");
        card.setApps(item);
        CalendarPage page = new CalendarPage(home);
        page.attachToHost(card);
        File old = File.createTempFile("bgimage", ".png");
        page.onColorPicked(-1, new ThemeData(null, old.getPath()));
        assertEquals(old.getPath(), page.calendarConfig.backgroundPath);
        page.onColorPicked(3, new ThemeData(new ColorValue(Color.GREEN, Color.GREEN, Color.GREEN), null));
        StartApp.idle(300);
        assertFalse(old.exists());
        assertEquals("", page.calendarConfig.backgroundPath);
        page.onTabChanged(R.string.today);
        page.onColorPicked(0, new ThemeData(new ColorValue(Color.BLUE, Color.BLUE, Color.BLUE), null));
        new app.widget4.BaseSaveClickListener(page).onClick(null);
        assertEquals(0xff1c1c1e, item.backgroundColor);
        assertEquals(0xffff3b30, item.todayColor);
    }

    @Test
    public void locationPromptTurnsOnLocationOrReportsNoFix() throws Exception {
        start();
        WidgetPickerView picker = new WidgetPickerView(home);
        picker.pageHost = home.cardPager;
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setLocationEnabled(false);
        Dexter.withContext(home).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new LocationPermissionListener(picker, R.string.weather)).check();
        StartApp.idle(500);
        MessageDialog turnOn = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.Turn_on_location), turnOn.title);

        // location still off: the fetch gets no fix and says so
        ViewUtils.fetchLocation(home, new location.LocationRequestCallback(new location.LocationFetcher(home, new widgets.WidgetAddListener(picker, R.string.weather))));
        StartApp.idle(31000);
        MessageDialog error = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.error_weather), error.message);
        assertNull(home.getSharedPreferences("sharedpreferences", 0).getString("weather_lat", null));
    }

    @Test
    public void weatherFramesPlayFromTheirFolderOnly() throws Exception {
        start();
        AnimatedIconView view = new AnimatedIconView(home);
        view.iconView = new android.widget.ImageView(home);
        view.weatherType = "cloud";
        view.refresh();
        Thread.sleep(500);
        StartApp.idle(500);
        assertNull(view.animation);                        // no frames yet: nothing plays
        File dir = new File(ViewUtils.getWeatherDir(home), "cloud");
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        new File(dir, "notes.txt").createNewFile();
        view.refresh();
        WidgetsJobsBTest.waitFor(() -> view.animation != null && view.animation.isRunning());
        assertEquals(2, view.animation.getNumberOfFrames());
        assertEquals(70, view.animation.getDuration(0));   // cloud frames are slower than the others (45 ms)
        assertTrue(view.animation.isRunning());
    }
}

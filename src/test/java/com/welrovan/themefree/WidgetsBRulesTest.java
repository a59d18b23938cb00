/*
 * Drives the home activity under Robolectric to check the calendar widget's editor and the weather
 * widget's location prompt. start sets up the startup provider, builds HomeActivity from a
 * launcher intent, waits and moves to the widget panel, filling the home and pager fields that
 * each test then works through. The calendar test adds one card per size, compares each editor
 * preview with the card's icon, then checks the background-image and Cancel rules on the first
 * card. The weather test switches location off and on through the LocationManager shadow and reads
 * the dialogs that follow.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.config.ItemTypeC;
import app.desktop.PhotoAppView;
import app.dialog.MessageDialog;
import app.model.ColorValue;
import app.model.ThemeData;
import app.widget.picker.WidgetPickerView;
import app.widget4.CalendarPage;
import db.DockPanel;
import home.CardPager;
import android.provider.Settings;

/** Rules of the calendar, battery, clock and weather widgets: the calendar's size layouts, editing a copy, old backgrounds; the location prompt's branches. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsBRulesTest {
    HomeActivity home;
    CardPager pager;

    void start() throws Exception {
        // The androidx startup provider is set up before the activity is built, so its
        // initializers have run when HomeActivity starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        StartApp.idle(1000);
        pager = home.cardPager;
        StartApp.toPanel(pager);
    }

    @Test
    public void calendarEditorPreviewsEachSizeAsTheHomeWidgetAndEditsACopy() throws Exception {
        start();
        // Sizes 0 to 2 are the setup sheet's pages; each pass adds a new card, which is read from
        // the end of the widgets list.
        for (int size = 0; size < 3; size++) {
            DockPanel sheet = (DockPanel) StartApp.pick(pager, R.string.calendar);
            sheet.getPage(size).performClick();
            sheet.actionView.performClick();
            StartApp.idle(800);
            PhotoAppView card = (PhotoAppView) pager.statusPanel.widgets.get(pager.statusPanel.widgets.size() - 1);
            CalendarPage page = (CalendarPage) StartApp.editWidget(pager, card);
            Bitmap preview = ((BitmapDrawable) page.previewView.getDrawable()).getBitmap();
            // The message names the card's stored size, so a failure shows which layout differs.
            assertTrue("size " + card.getApps().getSize(), preview.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
            home.onBackPressed();
            StartApp.idle(800);
        }
        // A new colour after a background image: the image file goes; Cancel leaves the widget as it was.
        PhotoAppView card = (PhotoAppView) pager.statusPanel.widgets.get(0);
        ItemTypeC item = (ItemTypeC) card.getApps();
        CalendarPage page = (CalendarPage) StartApp.editWidget(pager, card);
        // A real temp file stands for the background image, so the test can see whether a later
        // colour pick deletes it.
        File old = File.createTempFile("bgimage", ".png");
        // Index -1 with a path and no colour values sets an image background, kept in the editor's
        // config.
        page.onColorPicked(-1, new ThemeData(null, old.getPath()));
        assertEquals(old.getPath(), page.calendarConfig.backgroundPath);
        page.onColorPicked(3, new ThemeData(new ColorValue(Color.GREEN, Color.GREEN, Color.GREEN), null));
        // Idling before the check lets a posted deletion run.
        StartApp.idle(300);
        assertFalse(old.exists());
        assertEquals("", page.calendarConfig.backgroundPath);
        // The today tab makes the next pick set the today colour rather than the background.
        page.onTabChanged(R.string.today);
        page.onColorPicked(0, new ThemeData(new ColorValue(Color.BLUE, Color.BLUE, Color.BLUE), null));
        StartApp.find(page, home.getString(R.string.cancel)).performClick();
        // Cancel drops the editor's copy: the item keeps the colours it had when added, though
        // green and blue were picked.
        assertEquals(0xff1c1c1e, item.backgroundColor);
        assertEquals(0xffff3b30, item.todayColor);
    }

    @Test
    public void locationPromptTurnsOnLocationOrReportsNoFix() throws Exception {
        start();
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // With location off, the granted weather row leads to the turn-on prompt instead of a
        // fetch.
        shadowOf(lm).setLocationEnabled(false);
        StartApp.pick(pager, R.string.weather);
        StartApp.answer(home, true);
        MessageDialog turnOn = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.Turn_on_location), turnOn.title);

        turnOn.findViewById(123).performClick();
        // The shadow records the started settings activity instead of launching it.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // location on, but no fix comes: the fetch says so
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StartApp.find(StartApp.child(pager, WidgetPickerView.class), home.getString(R.string.weather)).performClick();
        // The long idle lets the fetch give up on a fix that never arrives before the error dialog
        // is read.
        StartApp.idle(31000);                       // granted before: Dexter asks nothing
        MessageDialog error = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.error_weather), error.message);
        // A failed fetch saves no latitude.
        assertNull(home.getSharedPreferences("sharedpreferences", 0).getString("weather_lat", null));
    }
}

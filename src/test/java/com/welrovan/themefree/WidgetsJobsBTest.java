/*
 * Robolectric tests that drive the launcher's widget panel as a user would: start the home
 * activity, open the widget picker, add cards, open each card's editor, change colours, styles or
 * pictures, then check the stored item fields and the pixels of the drawn card. Every test calls
 * start() first, which sets the shared home and pager fields that all the instance helpers read.
 * The hosted-widget test registers two providers with the shadow AppWidgetManager before start, so
 * the picker can list them. The weather test serves a frame zip from a temporary directory,
 * refuses and then grants location, and checks that the icon animates.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.StartApp.child;
import static com.welrovan.themefree.StartApp.find;
import static com.welrovan.themefree.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.function.BooleanSupplier;

import app.config.ItemTypeA;
import app.config.ItemTypeB;
import app.config.ItemTypeC;
import app.config.ItemTypeE;
import app.desktop.AnimatedIconAppView;
import app.desktop.AppWidgetAppView;
import app.model.AnimatedIconData;
import app.desktop.CustomWidgetAppView;
import app.desktop.PhotoAppView;
import app.desktop.WigglingAppView;
import app.widget4.AnalogClockPage;
import app.widget4.BaseWidgetView;
import app.widget4.BatteryPage;
import app.widget4.CalendarPage;
import app.widget4.ColorClockPage;
import db.DockPanel;
import grid.WidgetSpan;
import weather.WeatherPage;
import home.CardPager;
import android.os.BatteryManager;
import app.item.AppItemView;
import app.launcher.FolderState;
import app.widget.picker.WidgetPickerView;
import theme.picker.ClockStyleAdapter;

/** Calendar, battery, colour and analog clocks; the weather icon; hosted Android app widgets. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsJobsBTest {
    /**
     * Reassigned by every start(), so views taken from an earlier start belong to an earlier
     * activity.
     */
    HomeActivity home;
    /**
     * The home activity's pager after StartApp.toPanel has moved it to the widget panel;
     * openPicker, add and card all read its statusPanel.
     */
    CardPager pager;

    @Test
    public void calendarBatteryAndClockWidgetsAreAddedEditedAndDrawn() throws Exception {
        start();
        // The second argument indexes the size previews in the sheet, so the calendar takes
        // preview 1 and the other three take the first one.
        add(R.string.calendar, 1);                       // 4x2
        add(R.string.battery, 0);
        add(R.string.color_clock, 0);
        add(R.string.analog_clock, 0);
        // Each add puts one card on the panel, so four adds give four cards.
        assertEquals(4, pager.statusPanel.widgets.size());

        PhotoAppView calendar = (PhotoAppView) card(ItemTypeC.class);
        // The 4x2 preview gives a size of 4 × 2 = 8.
        assertEquals(8, calendar.getApps().getSize());
        // The cast holds only while a calendar card opens a CalendarPage editor.
        CalendarPage cal = (CalendarPage) StartApp.editWidget(pager, calendar);
        // The selected tab decides which setting the colour list writes. The positions passed to
        // colour index the palette adapter, so reordering the palette changes the asserted values.
        cal.onTabSelected(R.string.today);
        colour(cal, 7);                 // #34c759
        cal.onTabSelected(R.string.other);
        colour(cal, 10);                // #007aff
        cal.onTabSelected(R.string.bg_color);
        // With null, pickImage answers RESULT_CANCELED with no data, and the background path stays
        // empty.
        pickImage(cal, null);                            // the mistake: the gallery is left without a pick
        assertEquals("", cal.calendarConfig.backgroundPath);
        // An answered pick leaves the config pointing at a file that exists.
        pickImage(cal, StartApp.image(Color.rgb(200, 0, 0), 300, 200));
        assertTrue(new File(cal.calendarConfig.backgroundPath).exists());
        done(cal);
        ItemTypeC c = (ItemTypeC) calendar.getApps();
        assertEquals(0xff34c759, c.todayColor);
        assertEquals(0xff007aff, c.otherColor);
        Bitmap drawn = drawn(calendar);
        // The height must be 377/800 of the width, give or take one pixel; an 800-wide bitmap must
        // be 377 high.
        assertEquals(drawn.getWidth() * 377 / 800, drawn.getHeight(), 1);
        // count samples every second pixel in each direction, so a threshold of 1000 needs about
        // 4000 matching pixels.
        assertTrue(count(drawn, 0xff34c759) > 50 && count(drawn, 0xff007aff) > 50 && count(drawn, Color.rgb(200, 0, 0)) > 1000);

        PhotoAppView battery = (PhotoAppView) card(ItemTypeB.class);
        // Snapshot taken before the broadcast, so it can be compared with the redraw.
        Bitmap level = drawn(battery);                   // the card follows the battery's level
        // A sticky broadcast at level 82 of scale 100; the idle lets the card redraw before the
        // bitmaps are compared.
        home.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 82).putExtra(BatteryManager.EXTRA_SCALE, 100));
        StartApp.idle(300);
        assertFalse(drawn(battery).sameAs(level));
        BatteryPage bat = (BatteryPage) StartApp.editWidget(pager, battery);
        bat.onTabSelected(R.string.tv_color);
        colour(bat, 6);                 // #ffcc00
        bat.onTabSelected(R.string.avatar);
        pickImage(bat, StartApp.image(Color.rgb(0, 0, 200), 300, 200));
        done(bat);
        assertEquals(0xffffcc00, ((ItemTypeB) battery.getApps()).textColor);
        // drawn is read twice and each call takes the icon's current drawable, so both checks see
        // the edited card.
        assertTrue(count(drawn(battery), 0xffffcc00) > 100 && count(drawn(battery), Color.rgb(0, 0, 200)) > 1000);

        PhotoAppView colour = (PhotoAppView) card(ItemTypeE.class);
        ColorClockPage cc = (ColorClockPage) StartApp.editWidget(pager, colour);
        cc.onTabSelected(R.string.setting_style_option);
        // Style position 3 in the style list is stored as style 3 on the item.
        style(cc, 3);
        cc.onTabSelected(R.string.bg_color);
        colour(cc, 5);                  // #ff3b30
        done(cc);
        assertEquals(3, ((ItemTypeE) colour.getApps()).style);
        assertTrue(count(drawn(colour), 0xffff3b30) > 1000);

        CustomWidgetAppView analog = (CustomWidgetAppView) card(ItemTypeA.class);
        AnalogClockPage ac = (AnalogClockPage) StartApp.editWidget(pager, analog);
        pickImage(ac, StartApp.image(Color.rgb(0, 200, 0), 300, 300));
        done(ac);
        File dial = new File(((ItemTypeA) analog.getApps()).backgroundPath);
        assertTrue(dial.exists());
        // A fresh editor is needed because done() asserted that the previous one was detached.
        ac = (AnalogClockPage) StartApp.editWidget(pager, analog);    // a colour picked, then Cancel: the picture stays
        colour(ac, 11);
        // Cancel leaves the picture file and the stored path unchanged, even though a colour was
        // tapped.
        find(ac, home.getString(R.string.cancel)).performClick();
        StartApp.idle(1000);
        assertTrue(dial.exists());
        assertEquals(dial.getPath(), ((ItemTypeA) analog.getApps()).backgroundPath);
        ac = (AnalogClockPage) StartApp.editWidget(pager, analog);
        ac.onTabSelected(R.string.other);
        colour(ac, 4);                  // #ff3b30 second hand
        // One click turns showCircles on, as the assertion after Done shows.
        ac.circlesCheckBox.performClick();
        ac.onTabSelected(R.string.bg_color);
        colour(ac, 11);                 // #007aff dial
        done(ac);
        ItemTypeA a = (ItemTypeA) analog.getApps();
        assertTrue(a.showCircles);
        // Confirming a colour on the background tab deletes the earlier dial picture file.
        assertFalse(dial.exists());                      // Done with the colour lets the picture go
        assertEquals(0f, analog.cardView.getCardElevation(), 0);
        // The second hand is drawn in its own handView, so it is counted apart from the dial.
        assertTrue(count(bitmap(analog.widgetView.handView), 0xffff3b30) > 100);
        // The failure message carries the stored colour and the pixel count, to help find the
        // cause.
        assertTrue(a.backgroundColor + " " + count(drawn(analog), 0xff007aff), count(drawn(analog), 0xff007aff) > 1000);
        StartApp.png(home, "target/widgets-b-panel.png");
    }

    @Test
    public void androidAppWidgetIsPickedFromItsAppAndHosted() throws Exception {
        // The fake providers must be installed before start(), so the picker sees them when it
        // loads.
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Two providers in this app's own package give one picker row with two widgets, which
        // makes the row open a chooser.
        for (String name : new String[]{"NotesWidget", "TasksWidget"}) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(pkg, pkg + "." + name);
            // dialog_load serves as the initial layout, so the RemoteViews below can set its
            // tv_loading text.
            info.initialLayout = R.layout.dialog_load;
            info.providerInfo = new ActivityInfo();
            info.providerInfo.packageName = pkg;
            info.providerInfo.name = name;
            info.providerInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
            shadowOf(manager).addInstalledProvider(info);
        }
        // Lets the shadow manager bind widget ids without asking the user.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        start();
        View picker = openPicker();
        row(picker, home.getString(R.string.app_name)).performClick();   // the app's row: two widgets, so a chooser
        StartApp.idle(500);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // first() searches the dialog's whole view tree for the grid.
        RecyclerView grid = first(chooser.getWindow().getDecorView(), RecyclerView.class);
        // getChildAt counts the grid's laid-out children, so index 1 is the second cell shown.
        grid.getChildAt(1).findViewById(R.id.im_preview).performClick();   // the second: TasksWidget
        StartApp.idle(800);
        DockPanel sheet = (DockPanel) child(pager, DockPanel.class);
        // A tap on the overlay closes the sheet without adding anything, so the panel stays empty.
        sheet.overlay.performClick();                     // the mistake: closing the sheet adds nothing
        StartApp.idle(800);
        assertTrue(pager.statusPanel.widgets.isEmpty());
        // The same path is repeated, this time confirmed through the sheet's title.
        row(picker, home.getString(R.string.app_name)).performClick();
        StartApp.idle(500);
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).getChildAt(1).findViewById(R.id.im_preview).performClick();
        StartApp.idle(800);
        sheet = (DockPanel) child(pager, DockPanel.class);
        sheet.titleView.performClick();
        StartApp.idle(1000);

        AppWidgetAppView card = (AppWidgetAppView) card(WidgetSpan.class);
        WidgetSpan span = (WidgetSpan) card.getApps();
        // The provider is stored as a flattened ComponentName, package/class, for example
        // pkg/pkg.TasksWidget.
        assertEquals(pkg + "/" + pkg + ".TasksWidget", span.provider);
        // The stored id must be bound in the manager to the same provider that the host view
        // shows.
        assertEquals(span.provider, manager.getAppWidgetInfo(span.appWidgetId).provider.flattenToString());
        assertEquals(span.appWidgetId, card.widgetHostView.getAppWidgetId());
        // The card passes its size to the widget through the manager's options.
        assertTrue(manager.getAppWidgetOptions(span.appWidgetId).getInt("appWidgetMaxWidth") > 0);
        assertTrue(card.widgetHostView.ring);            // added in edit mode: the widget's views take no touches
        // The update uses the same layout as initialLayout, so tv_loading exists in the hosted
        // view.
        RemoteViews views = new RemoteViews(pkg, R.layout.dialog_load);
        views.setTextViewText(R.id.tv_loading, "3 tasks due");
        card.widgetHostView.updateAppWidget(views);      // what the system sends from the provider
        // Leaving edit mode clears ring, so the hosted views take touches again.
        pager.exitEditMode();
        StartApp.idle(800);
        assertFalse(card.widgetHostView.ring);
        assertNotNull(find(card, "3 tasks due"));
        StartApp.png(home, "target/widgets-b-appwidget.png");
        // kept: a new start hosts the same widget id again
        home.finish();
        // A second start reloads the panel from storage; the reloaded card must carry the same
        // appWidgetId as before.
        start();
        assertEquals(span.appWidgetId, ((WidgetSpan) card(WidgetSpan.class).getApps()).appWidgetId);
    }

    /**
     * Depth-first, pre-order search that can return v itself; it returns null when nothing in the
     * tree matches.
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void weatherIconAsksForLocationThenPlaysItsFrames() throws Exception {
        // The directory layout mirrors the URLs below, with the host name as a directory, so the
        // served root is two levels above themes.
        Path themes = Files.createDirectories(Files.createTempDirectory("hosts").resolve("content.example/themes"));
        Files.write(themes.resolve("LinkAnimWeather.txt"), ("[{\"name\":\"rain\",\"link\":\"https://content.example/themes/weather/rain.zip\"},"
                + "{\"name\":\"sun\",\"link\":\"https://content.example/themes/weather/sun.zip\"}]").getBytes());
        Files.createDirectories(themes.resolve("weather"));
        // sun.zip holds three 300x200 frames (yellow, orange, red) and a text entry that is not a
        // picture.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(themes.resolve("weather/sun.zip").toFile()))) {
            int[] colours = {Color.YELLOW, Color.rgb(255, 160, 0), Color.RED};
            for (int i = 0; i < 3; i++) {
                zip.putNextEntry(new ZipEntry("sun/frame" + i + ".png"));
                zip.write(Files.readAllBytes(StartApp.image(colours[i], 300, 200).toPath()));
            }
            zip.putNextEntry(new ZipEntry("sun/notes.txt"));  // not a frame
        }
        // From here on, links under content.example are answered from the temporary directory.
        LocalHosts.serve(themes.getParent().getParent());
        start();
        View picker = openPicker();
        find(picker, home.getString(R.string.weather)).performClick();
        StartApp.idle(500);
        // The location request goes through the started DexterActivity, so the test builds that
        // activity from the next started intent and answers its request.
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // -1 is PERMISSION_DENIED; the array has two entries to answer two requested permissions.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1});
        StartApp.idle(500);                              // the mistake: location refused
        assertEquals(home.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // A weather sheet would be the pager's last child; it must not appear after a refusal.
        assertFalse(pager.getChildAt(pager.getChildCount() - 1) instanceof WeatherPage);

        // This time the permissions are granted and location and the GPS provider are enabled, so
        // a fix can be delivered.
        shadowOf(home.getApplication()).grantPermissions(asked);
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        find(picker, home.getString(R.string.weather)).performClick();
        StartApp.idle(300);
        // A fix at 48.85, 2.35, stamped with the current time.
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        paris.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(paris);
        StartApp.idle(1000);
        // until polls the condition, because the sheet and its animation appear only after the
        // download and unzip finish.
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return child(pager, DockPanel.class) instanceof WeatherPage && ((WeatherPage) child(pager, DockPanel.class)).weatherView.animation != null;
            }
        });
        // The latitude is saved as a string in the preferences file named sharedpreferences.
        assertEquals("48.85", home.getSharedPreferences("sharedpreferences", 0).getString("weather_lat", null));
        WeatherPage page = (WeatherPage) child(pager, WeatherPage.class);
        // Only the three png entries become frames; notes.txt adds none.
        assertEquals(3, page.weatherView.animation.getNumberOfFrames());
        page.titleView.performClick();
        StartApp.idle(1000);
        // Tapping the title adds the card, as in add().
        AnimatedIconAppView card = (AnimatedIconAppView) card(AnimatedIconData.class);
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return card.icon.getDrawable() instanceof AnimationDrawable;
            }
        });
        AnimationDrawable shown = (AnimationDrawable) card.icon.getDrawable();
        assertEquals(3, shown.getNumberOfFrames());
        assertTrue(shown.isRunning());
        StartApp.png(home, "target/widgets-b-weather.png");
        // A leftward drag from 80% to 10% of the width, at 55% of the height, moves the pager off
        // the widget panel.
        PanelsJobsTest.drag(pager, pager.getWidth() * 0.8f, pager.getHeight() * 0.55f, pager.getWidth() * 0.1f, pager.getHeight() * 0.55f);
        assertFalse(shown.isRunning());                  // off the panel the frames stop
    }

    View openPicker() throws Exception {
        // Edit is clicked only when the panel is not already in RING state, then + opens the
        // picker.
        if (pager.statusPanel.getStatus() != FolderState.RING) pager.statusPanel.editButton.performClick();
        StartApp.idle(500);
        pager.statusPanel.addButton.performClick();
        StartApp.idle(1500);
        // Returns the picker view, found as a child of the pager.
        return child(pager, WidgetPickerView.class);
    }

    // ---- helpers

    void start() throws Exception {
        // Runs the androidx startup initializers before the activity is built.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // A MAIN intent with the HOME category starts the activity as the launcher.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        StartApp.idle(2000);
        pager = home.cardPager;
        StartApp.toPanel(pager);
    }

    /** Widget panel: Edit, +, the picker row, a size preview, then the sheet's header (add). */
    void add(int title, int preview) throws Exception {
        find(openPicker(), home.getString(title)).performClick();
        StartApp.idle(800);
        // The size sheet opened by the picker row; the preview is chosen first, then the title tap
        // adds the card.
        DockPanel page = (DockPanel) child(pager, DockPanel.class);
        page.getPage(preview).performClick();
        page.titleView.performClick();
        StartApp.idle(1000);
    }

    WigglingAppView card(Class<?> type) {
        // Returns the first card whose item is of the given type; with two of a type, the later
        // one cannot be reached.
        for (WigglingAppView v : pager.statusPanel.widgets) if (type.isInstance(v.getApps())) return v;
        throw new AssertionError("no " + type.getSimpleName() + " widget");
    }

    /**
     * findViewHolderForAdapterPosition returns null for items not laid out, so the first idle lets
     * the list lay out before the click.
     */
    static void colour(BaseWidgetView editor, int position) throws Exception {
        StartApp.idle(300);
        editor.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartApp.idle(300);
    }

    /**
     * Clicks the holder's styleView rather than its itemView, and the cast requires the list to
     * use ClockStyleAdapter holders.
     */
    static void style(BaseWidgetView editor, int position) throws Exception {
        StartApp.idle(300);
        ((ClockStyleAdapter.ClockStyleHolder) editor.recyclerView.findViewHolderForAdapterPosition(position)).styleView.performClick();
        StartApp.idle(300);
    }

    /**
     * Climbs from the label's view up through its parents to the enclosing AppItemView row, which
     * is the view that takes the click.
     */
    static View row(View picker, String label) {
        View v = find(picker, label);
        while (!(v instanceof AppItemView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Taps Done and asserts that the editor has left the window.
     */
    void done(BaseWidgetView editor) throws Exception {
        find(editor, home.getString(R.string.done)).performClick();
        StartApp.idle(1000);
        assertFalse(editor.isAttachedToWindow());
    }

    /** Taps the first background cell (or opens the avatar tab) and answers the gallery with the file, or cancels. */
    void pickImage(BaseWidgetView editor, File file) throws Exception {
        // Only the background tab needs its first cell tapped to ask for a picture; on any other
        // tab the gallery request must already have been started.
        if (editor.currentTab == R.string.bg_color) colour(editor, 0);
        // Takes the pending request from the activity and checks it is a GET_CONTENT pick.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // A null file answers RESULT_CANCELED with no data; otherwise RESULT_OK with a file URI
        // for the picture.
        shadowOf(home).receiveResult(asked, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        StartApp.idle(500);
    }

    /**
     * Cards draw into their icon ImageView, so drawn reads that bitmap.
     */
    static Bitmap drawn(WigglingAppView card) {
        return bitmap(card.icon);
    }

    /**
     * The cast needs a BitmapDrawable; animated or vector drawables cannot be read this way.
     */
    static Bitmap bitmap(ImageView v) {
        assertNotNull(v.getDrawable());
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Samples every other column and row, so each hit stands for about four pixels; a 300x200
     * bitmap gives 150 × 100 = 15000 samples. Matches need the exact ARGB value, alpha included.
     */
    static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x += 2) for (int y = 0; y < b.getHeight(); y += 2) if (b.getPixel(x, y) == color) n++;
        return n;
    }
}

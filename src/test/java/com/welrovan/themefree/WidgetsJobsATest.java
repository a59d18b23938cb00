/*
 * Robolectric tests that add the clock, photo, contact, countdown and day-counter widgets through
 * the widget panel's picker and check what the cards draw, store and keep across a second
 * HomeActivity. Each test calls start, which fills the home and pager fields and leaves the pager
 * on the widget panel; pick opens a picker row and returns its setup sheet, whose action view adds
 * a card to statusPanel.widgets. Editors opened through StartApp.editWidget are driven with
 * rename, colour and the date and time dialogs, with system picker results fed back through the
 * activity shadow. bitmap and colours read what a card draws; the nested Contacts provider serves
 * two fixed people.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.StartApp.child;
import static com.welrovan.themefree.StartApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import app.desktop.ClockAppView;
import app.desktop.ContactAppView;
import app.desktop.PhotoAppView;
import app.desktop.WigglingAppView;
import app.dialog.RenameDialog;
import app.model.CountdownData;
import app.model.DayCounterData;
import app.widget.AnimatedClockItemView;
import app.widget.ChainTileClockItemView;
import app.widget4.BaseWidgetView;
import app.widget4.CountdownConfigView;
import app.widget4.DayCounterConfigView;
import db.DockPanel;
import home.CardPager;
import home.photos.PhotoWidget;
import items.ItemTypeF;
import items.ItemTypeI;
import widgetedit.ContactsWidget;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import app.launcher.FolderState;
import app.widget.CornerTileClockItemView;
import app.widget.picker.WidgetPickerView;
import contact.ContactMediumView;
import themes.ThemePage;

/** The clock, photo, contact, countdown and day-counter widgets, added from the widget panel's picker and edited. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsJobsATest {
    HomeActivity home;
    CardPager pager;

    @Test
    public void clockWidgetInItsStyles() throws Exception {
        start();
        // Counting down from 2 puts the chain tile card first in the widgets list, the corner tile
        // second and the animated clock third.
        for (int style = 2; style >= 0; style--) {  // chain tile (wide), corner tile, animated
            DockPanel page = pick(R.string.clock);
            page.getPage(style).performClick();
            page.actionView.performClick();
        }
        StartApp.idle(1000);
        ClockAppView chain = (ClockAppView) pager.statusPanel.widgets.get(0);
        ClockAppView corner = (ClockAppView) pager.statusPanel.widgets.get(1), animated = (ClockAppView) pager.statusPanel.widgets.get(2);
        assertTrue(chain.clockView instanceof ChainTileClockItemView);
        assertTrue(corner.clockView instanceof CornerTileClockItemView);
        assertTrue(animated.clockView instanceof AnimatedClockItemView);
        // The wide chain tile is stored with size 8, the corner tile with 4.
        assertEquals(8, chain.getApps().getSize());
        assertEquals(4, corner.getApps().getSize());
        // the chain's clock faces lie under its four rotating tiles
        Bitmap faces = bitmap(chain.clockView.imageView);
        ChainTileClockItemView c = (ChainTileClockItemView) chain.clockView;
        for (View tile : new View[]{c.firstView, c.secondView, c.thirdView, c.fourthView}) {
            // Each tile is sampled at its centre moved down a quarter of its height: a tile at top
            // 10 with height 40 is read at y = 10 + 20 + 10 = 40, where the face bitmap must not
            // be transparent.
            assertTrue(Color.alpha(faces.getPixel(tile.getLeft() + tile.getWidth() / 2, tile.getTop() + tile.getHeight() / 2 + tile.getHeight() / 4)) > 0);
        }
        // More than five distinct colours on the 3-pixel grid shows the animated clock drew a
        // face, not a blank view.
        assertTrue(colours(animated.clockView) > 5);
        // the clocks move with the time: a zone five and a half hours on redraws the faces
        Bitmap cornerFace = bitmap(corner.clockView.imageView), chainFace = bitmap(chain.clockView.imageView);
        TimeZone zone = TimeZone.getDefault();
        try {
            // 19800000 ms is 5.5 hours added to the current offset; the new default zone plus the
            // broadcast should make both clocks redraw.
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 19800000, "later"));
            home.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            StartApp.idle(300);
            assertFalse(bitmap(corner.clockView.imageView).sameAs(cornerFace));
            assertFalse(bitmap(chain.clockView.imageView).sameAs(chainFace));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests unaffected.
            TimeZone.setDefault(zone);
        }
        away();                                     // off the panel the clocks stop, back on it they run
        assertFalse(animated.editMode || corner.editMode);
        StartApp.toPanel(pager);
        assertTrue(animated.editMode && chain.editMode);
        // Leaving edit mode and idling settle the panel before the screenshot is written under
        // target.
        pager.exitEditMode();
        StartApp.idle(500);
        StartApp.png(home, "target/widgets-a-clocks.png");
    }

    @Test
    public void photoWidgetSetupRemoveConfirmSlideshow() throws Exception {
        start();
        PhotoWidget page = (PhotoWidget) pick(R.string.photo);
        assertTrue(page instanceof ThemePage);
        page.actionView.performClick();            // the mistake: no photo picked yet
        StartApp.idle(500);
        assertEquals(home.getString(R.string.no_photo), ShadowToast.getTextOfLatestToast());
        // The refused tap added no card.
        assertTrue(pager.statusPanel.widgets.isEmpty());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.getPage(1).performClick();              // a photo for the 4x2 size first, then the 2x2 size is chosen
        // The yellow photo's path is kept to check later that the unused wide size's file is
        // removed.
        String wide = addPhotos(page, StartApp.image(Color.YELLOW, 64, 48)).get(0);
        page.getPage(0).performClick();
        // Choosing another size clears the selection.
        assertTrue(page.selectedPaths.isEmpty());
        addPhotos(page, StartApp.image(Color.RED, 64, 48), StartApp.image(Color.GREEN, 64, 48), StartApp.image(Color.BLUE, 64, 48));
        assertEquals(3, page.selectedPaths.size());
        // Paths are captured before the removal so the removed file and the survivors can be
        // checked by name.
        String first = page.selectedPaths.get(0), third = page.selectedPaths.get(2), second = page.selectedPaths.get(1);
        // the remove badge of the second photo removes that photo, and its file
        RecyclerView list = page.recyclerView;
        ((ViewGroup) list.getChildAt(1)).getChildAt(1).performClick();
        StartApp.idle(500);
        assertEquals(Arrays.asList(first, third), page.selectedPaths);
        assertFalse(new File(second).exists());
        page.actionView.performClick();
        StartApp.idle(1000);
        PhotoAppView photo = (PhotoAppView) pager.statusPanel.widgets.get(0);
        ItemTypeI item = (ItemTypeI) photo.getApps();
        // The card's item keeps the two remaining paths in their order.
        assertEquals(Arrays.asList(first, third), item.photos);
        assertFalse(new File(wide).exists());        // the unused size's photo is cleaned up
        assertTrue(new File(first).exists());
        // the slideshow moves on once each time the panel is shown again, and once at the next start (saved 1 - shown)
        int shown = item.photoIndex;
        away();
        // Leaving the panel does not advance the slideshow.
        assertEquals(shown, item.photoIndex);
        StartApp.toPanel(pager);
        assertEquals(1 - shown, item.photoIndex);
        assertNotNull(photo.icon.getDrawable());
        // Three more cards bring the panel to four before the restart.
        for (int t : new int[]{R.string.clock, R.string.countdown, R.string.day_counter}) pick(t).actionView.performClick();
        StartApp.idle(800);
        assertEquals(4, pager.statusPanel.widgets.size());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        StartApp.idle(2000);
        // The restarted activity's first card has moved one step on from the saved 1 - shown, back
        // to shown: saved 1 gives 0.
        assertEquals(shown, ((ItemTypeI) again.cardPager.statusPanel.widgets.get(0).getApps()).photoIndex);
        StartApp.png(home, "target/widgets-a-panel.png");
    }

    @Test
    public void photoAndContactRowsRefusedPermissionOpenNoSheet() throws Exception {
        start();
        for (int title : new int[]{R.string.photo, R.string.contacts}) {
            StartApp.pick(pager, title);
            // answer(false) refuses the request and returns the permissions asked; the first must
            // be the one for this row.
            String asked = StartApp.answer(home, false).get(0);
            assertEquals(title == R.string.photo ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_CONTACTS, asked);
            assertEquals(home.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
            // The picker stays on top of the pager, with no setup sheet opened over it.
            assertTrue(pager.getChildAt(pager.getChildCount() - 1) instanceof WidgetPickerView);
            home.onBackPressed();                   // Back closes the picker; the panel stays in edit mode
            StartApp.idle(800);
            assertFalse(pager.getChildAt(pager.getChildCount() - 1) instanceof WidgetPickerView);
            assertEquals(FolderState.RING, pager.statusPanel.getStatus());
        }
    }

    @Test
    public void contactWidgetPickAndReorder() throws Exception {
        // The provider is registered under the contacts authority before start, so the app's
        // contact queries get Al and Bea.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        start();
        DockPanel page = pick(R.string.contacts);
        page.getPage(1).performClick();             // 4x2
        page.actionView.performClick();
        StartApp.idle(800);
        ContactAppView card = (ContactAppView) pager.statusPanel.widgets.get(0);
        ContactsWidget editor = (ContactsWidget) StartApp.editWidget(pager, card);
        RecyclerView slots = editor.recyclerView;
        // The 4x2 size gives four contact slots.
        assertEquals(4, editor.adapter.getItemCount());
        for (int slot = 0; slot < 2; slot++) {
            slots.getChildAt(slot).findViewById(R.id.v_contact).performClick();
            StartApp.idle(1000);
            // Tapping a slot opens the contact panel, whose people list is the content's second
            // child.
            RecyclerView people = (RecyclerView) pager.contactPanel.content.getChildAt(1);
            // Both people are listed on each pass, so the person put into slot 0 is still offered
            // for slot 1.
            assertEquals(2, people.getAdapter().getItemCount());
            if (slot == 0) {                        // search, accents ignored: Bea into slot 0
                pager.contactPanel.searchText.setText("Bé");
                StartApp.idle(300);
                // Only Bea matches the accented search, so the first row is Bea.
                assertEquals(1, people.getAdapter().getItemCount());
            }
            people.getChildAt(0).performClick();    // then Al into slot 1
            StartApp.idle(800);
        }
        assertEquals("Bea", editor.adapter.items.get(0).name);
        // a long press on slot 1 drags it over slot 0, then Done
        View from = slots.getChildAt(1);
        // dy is slot 1's top minus slot 0's top plus 4 pixels, so the last move ends just past
        // slot 0: tops 200 and 0 give dy 204 and a final y 204 pixels higher.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f, dy = from.getTop() - slots.getChildAt(0).getTop() + 4;
        long t = SystemClock.uptimeMillis();
        // All events share the down time t, as one gesture needs; the idle after ACTION_DOWN lets
        // the long press start the drag.
        slots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        StartApp.idle(800);
        // no idling while the slot is held at the list's edge: the helper would scroll on every frame
        for (int i = 1; i <= 10; i++) slots.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 + i * 16, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        slots.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - dy, 0));
        StartApp.idle(800);
        find(editor, home.getString(R.string.done)).performClick();
        StartApp.idle(800);
        ItemTypeF item = (ItemTypeF) card.getApps();
        // After the drop and Done, Al is first and Bea second, and the card has switched to the
        // medium contact view.
        assertEquals("Al", item.contacts.get(0).name);
        assertEquals("Bea", item.contacts.get(1).name);
        assertTrue(card.contactView instanceof ContactMediumView);
        assertEquals("Al", ((TextView) find(card.contactView, "Al")).getText().toString());
    }

    @Test
    public void countdownEditTitleDateColour() throws Exception {
        start();
        DockPanel page = pick(R.string.countdown);
        page.actionView.performClick();
        StartApp.idle(800);
        PhotoAppView card = (PhotoAppView) pager.statusPanel.widgets.get(0);
        Bitmap before = bitmap(card.icon);
        CountdownConfigView editor = (CountdownConfigView) StartApp.editWidget(pager, card);
        // The click on view 5444 brings up the RenameDialog that rename reads; 5445 brings up the
        // date picker.
        editor.findViewById(5444).performClick();
        rename("");                                 // the mistake: an empty title is not taken
        assertEquals("", editor.widgetData.content);
        editor.findViewById(5444).performClick();
        rename("Holiday in Rome with friends");
        // The title is cut to 23 characters: "Holiday in Rome with friends" keeps "Holiday in Rome
        // with fr".
        assertEquals("Holiday in Rome with fr", editor.widgetData.content);
        editor.findViewById(5445).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming the date opens a new time dialog, so the date and time are set in two steps.
        date.onClick(date, DatePickerDialog.BUTTON_POSITIVE);
        StartApp.idle(500);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertNotSame(date, time);
        // The 7:30 set here must show as targetTime's local hour and minute.
        time.updateTime(7, 30);
        time.onClick(time, TimePickerDialog.BUTTON_POSITIVE);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(editor.widgetData.targetTime);
        assertEquals(7, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
        // Each tab changes what the colour list sets: text colour, icon, then background, where
        // position 0 asks for an image instead.
        editor.onTabSelected(R.string.tv_color);
        colour(editor, 3);
        editor.onTabSelected(R.string.icon);
        colour(editor, 4);
        editor.onTabSelected(R.string.bg_color);
        colour(editor, 0);                          // the background image cell
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The system picker's answer is a magenta image file, returned to the request just
        // started.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(StartApp.image(Color.MAGENTA, 64, 48))));
        StartApp.idle(500);
        find(editor, home.getString(R.string.done)).performClick();
        StartApp.idle(800);
        // After Done the card's bitmap is magenta at (100, 400), taken from the picked background
        // image.
        assertEquals(Color.MAGENTA, bitmap(card.icon).getPixel(100, 400));
        CountdownData data = (CountdownData) card.getApps();
        assertNotNull(data.colorList);
        assertEquals("Holiday in Rome with fr", data.content);
        assertEquals(editor.widgetData.textColor, data.textColor);
        assertFalse(bitmap(card.icon).sameAs(before));
        // kept: the next start shows the edited countdown
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        StartApp.idle(2000);
        assertEquals(1, again.cardPager.statusPanel.widgets.size());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, again.cardPager.statusPanel.widgets.get(0).icon.getLayoutParams().width);  // the card's size, not an app icon's
        CountdownData kept = (CountdownData) again.cardPager.statusPanel.widgets.get(0).getApps();
        assertEquals("Holiday in Rome with fr", kept.content);
        assertEquals(data.targetTime, kept.targetTime);
        // The editor is opened again only to check that Back removes it first.
        StartApp.editWidget(pager, card);
        home.onBackPressed();                       // Back closes the editor first
        StartApp.idle(800);
        assertFalse(child(pager, View.class) instanceof CountdownConfigView);
    }

    @Test
    public void dayCounterEditTitleDateColour() throws Exception {
        start();
        DockPanel page = pick(R.string.day_counter);
        page.getPage(1).performClick();
        page.actionView.performClick();
        StartApp.idle(800);
        PhotoAppView card = (PhotoAppView) pager.statusPanel.widgets.get(0);
        Bitmap before = bitmap(card.icon);
        DayCounterConfigView editor = (DayCounterConfigView) StartApp.editWidget(pager, card);
        editor.findViewById(5444).performClick();
        rename("");
        // An empty title leaves title null here, while the countdown kept empty content.
        assertEquals(null, editor.widgetData.title);
        editor.findViewById(5444).performClick();
        rename("Together");
        assertEquals("Together", editor.widgetData.title);
        editor.findViewById(5445).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so the start is 15 January 2020.
        date.updateDate(2020, 0, 15);
        date.onClick(date, DatePickerDialog.BUTTON_POSITIVE);
        StartApp.idle(500);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.onClick(time, TimePickerDialog.BUTTON_POSITIVE);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(editor.widgetData.startTime);
        assertEquals(2020, when.get(Calendar.YEAR));
        assertEquals(15, when.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, when.get(Calendar.HOUR_OF_DAY));
        editor.onTabSelected(R.string.bg_color);
        colour(editor, 2);
        editor.onTabSelected(R.string.setting_style_option);
        // The avatar view stays hidden until a style with avatars is picked.
        assertEquals(View.GONE, editor.avatarView.getVisibility());
        StartApp.idle(300);                         // the two-avatar style, then the first avatar
        colour(editor, 1);
        assertEquals(View.VISIBLE, editor.avatarView.getVisibility());
        editor.avatarView.performClick();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(StartApp.image(Color.CYAN, 64, 48))));
        StartApp.idle(500);
        find(editor, home.getString(R.string.done)).performClick();
        StartApp.idle(800);
        DayCounterData data = (DayCounterData) card.getApps();
        // Position 1 of the style list was the two-avatar style, stored as style 1.
        assertEquals(1, data.style);
        assertTrue(new File(data.avatarPath).exists());
        // Only the first avatar was picked, so the second path is empty.
        assertEquals("", data.secondAvatarPath);
        assertEquals("Together", data.title);
        assertEquals(editor.widgetData.bgColor, data.bgColor);
        // Sheet page 1 gave the wide card, stored with size 8.
        assertEquals(8, data.getSize());
        Bitmap after = bitmap(card.icon);
        assertFalse(after.sameAs(before));
        assertEquals(800, after.getWidth());
        assertEquals(377, after.getHeight());
        StartApp.png(home, "target/widgets-a-edited.png");
        // kept: the next start shows the edited counter
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        StartApp.idle(2000);
        DayCounterData kept = (DayCounterData) again.cardPager.statusPanel.widgets.get(0).getApps();
        assertEquals("Together", kept.title);
        assertEquals(data.startTime, kept.startTime);
        assertEquals(data.bgColor, kept.bgColor);
        // years, months and days since a start today at 00:00 read as none, west of UTC as at UTC
        TimeZone zone = TimeZone.getDefault();
        Bitmap[] drawn = new Bitmap[2];
        try {
            // Each pass picks style 2 and a start of today at 00:00 in the current zone, then
            // snapshots the card; the Los Angeles and UTC drawings must match.
            for (int z = 0; z < 2; z++) {
                TimeZone.setDefault(TimeZone.getTimeZone(z == 0 ? "America/Los_Angeles" : "UTC"));
                editor = (DayCounterConfigView) StartApp.editWidget(pager, card);
                editor.onTabSelected(R.string.setting_style_option);
                colour(editor, 2);
                editor.findViewById(5445).performClick();
                date = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // Today is read after the zone is set, so it is today's date in that zone.
                Calendar today = Calendar.getInstance();
                date.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                date.onClick(date, DatePickerDialog.BUTTON_POSITIVE);
                StartApp.idle(500);
                time = (TimePickerDialog) ShadowDialog.getLatestDialog();
                time.updateTime(0, 0);
                time.onClick(time, TimePickerDialog.BUTTON_POSITIVE);
                find(editor, home.getString(R.string.done)).performClick();
                StartApp.idle(800);
                drawn[z] = bitmap(card.icon);
            }
        } finally {
            // The JVM-wide default zone is restored whatever the assertions do.
            TimeZone.setDefault(zone);
        }
        assertEquals(2, ((DayCounterData) card.getApps()).style);
        assertTrue(drawn[0].sameAs(drawn[1]));
        // the counter's own background picture stays when a colour is picked and Cancelled; Done lets it go
        editor = (DayCounterConfigView) StartApp.editWidget(pager, card);
        // Position 0 is the background image cell; Done saves the picked picture as
        // backgroundImage.
        colour(editor, 0);                          // the background image cell
        asked = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(StartApp.image(Color.MAGENTA, 64, 48))));
        StartApp.idle(500);
        find(editor, home.getString(R.string.done)).performClick();
        StartApp.idle(800);
        File picture = new File(((DayCounterData) card.getApps()).backgroundImage);
        assertTrue(picture.exists());
        // cancel runs 1 then 0: Cancel after colour 3 keeps the picture file and path, Done
        // deletes the file and leaves the path empty.
        for (int cancel = 1; cancel >= 0; cancel--) {
            editor = (DayCounterConfigView) StartApp.editWidget(pager, card);
            colour(editor, 3);
            find(editor, home.getString(cancel == 1 ? R.string.cancel : R.string.done)).performClick();
            StartApp.idle(800);
            assertEquals(cancel == 1, picture.exists());
            assertEquals(cancel == 1 ? picture.getPath() : "", ((DayCounterData) card.getApps()).backgroundImage);
        }
    }

    // ---- helpers ----

    void start() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // The longer idle lets the first start settle before the pager is moved to the widget
        // panel.
        StartApp.idle(2000);
        pager = home.cardPager;
        StartApp.toPanel(pager);
    }

    /** Widget panel: Edit, +, the picker row with this title (the photo and contact rows ask their permission, granted); returns its setup sheet. */
    DockPanel pick(int title) throws Exception {
        StartApp.pick(pager, title);
        if (title == R.string.photo || title == R.string.contacts) StartApp.answer(home, true);
        // The setup sheet is the DockPanel child the pager now holds.
        return (DockPanel) child(pager, DockPanel.class);
    }

    /** A swipe left, off the widget panel. */
    void away() throws Exception {
        // Drags from 80% to 10% of the width at 55% height, a leftward swipe across most of the
        // pager.
        PanelsJobsTest.drag(pager, pager.getWidth() * 0.8f, pager.getHeight() * 0.55f, pager.getWidth() * 0.1f, pager.getHeight() * 0.55f);
    }

    void rename(String text) throws Exception {
        // Acts on the latest dialog, so it must follow the click that opened a RenameDialog; the
        // idle lets the new title reach the editor.
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        dialog.input.setText(text);
        dialog.findViewById(123).performClick();
        StartApp.idle(600);
    }

    static void colour(BaseWidgetView editor, int position) throws Exception {
        StartApp.idle(300);
        // findViewHolderForAdapterPosition gives null for a cell not laid out, which would throw
        // here; the idles let the list bind and the pick take effect.
        assertTrue(tap(editor.recyclerView.findViewHolderForAdapterPosition(position).itemView));
        StartApp.idle(300);
    }

    /** Clicks the first view of a list cell that listens for clicks. */
    static boolean tap(View v) {
        // Depth first: the cell itself, then its children in order, stopping at the first one
        // clicked; false when none listens.
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    static Bitmap bitmap(ImageView v) {
        Drawable d = v.getDrawable();
        assertNotNull(d);
        // The copy gives an ARGB_8888 snapshot of its own, so sameAs compares like with like even
        // after the card redraws.
        return ((BitmapDrawable) d).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    static int colours(View v) {
        // At least 1x1, since createBitmap rejects a zero size when the view is not laid out.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        Set<Integer> seen = new HashSet<>();
        // Samples every third pixel both ways: a 30x30 view gives 100 samples.
        for (int x = 0; x < b.getWidth(); x += 3) for (int y = 0; y < b.getHeight(); y += 3) seen.add(b.getPixel(x, y));
        return seen.size();
    }

    /** The add card, then the system picker answering with these images; returns the sheet's list. */
    List<String> addPhotos(PhotoWidget page, File... files) throws Exception {
        ((ViewGroup) page.findViewById(11111)).getChildAt(0).performClick();
        // The add card's click must have started an activity for result; the result answers that
        // same intent.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        // The first file goes in when the ClipData is created and the rest as extra items, so
        // several images come back in one result.
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, picked);
        StartApp.idle(1000);
        // Returns the sheet's own list, so later changes to the selection show in it.
        return page.selectedPaths;
    }

    /** The device's contacts: Al and Bea. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores selection, arguments and order, so every query gets both people and any search
         * filtering happens in the app; addRow needs the projection to have three columns, the
         * third left null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"1", "Al", null});
            c.addRow(new Object[]{"2", "Bea", null});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}

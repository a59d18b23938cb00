/*
 * Renders the three calendar widget sizes as bitmaps for the current date and the default locale.
 * Callers first build the weekday list with loadBackgrounds and pass it to each draw method. The
 * medium and large sizes hand it to drawMonth, which lays out the month as a header row plus one
 * row per week. Each draw method fills the background through start, draws text with
 * ColorClockRenderer helpers and rounds the corners last.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.calendar.data.BackgroundItem;
import app.colorclock.ColorClockRenderer;
import app.config.ItemTypeC;

/**
 * Draws the calendar widget over the item's background: small (2x2) shows the weekday, the day
 * of the month and the month; medium (4x2) adds the month grid on the right; large (4x4) is the
 * month grid with a weekday header. Today is marked in todayColor, other days use otherColor.
 */
public final class CalendarRenderer {

    /**
     * Weekday columns in the locale's order, starting at its first day of the week.
     */
    public static ArrayList<BackgroundItem> loadBackgrounds(Context context) {
        ArrayList<BackgroundItem> list = new ArrayList<>();
        // getShortWeekdays is indexed by the Calendar constants 1 (Sunday) to 7 (Saturday), which
        // matches day below.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int first = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // Rotates the week to start on the locale's first day. For example, first = 2 (Monday)
            // gives 2 to 7, then (1 + 6) % 7 + 1 = 1 puts Sunday last.
            int day = (first - 1 + i) % 7 + 1;
            // The label is the first letter of the short name, upper-cased. Saturday and Sunday
            // are flagged as weekend in every locale.
            list.add(new BackgroundItem(names[day].substring(0, 1).toUpperCase(Locale.getDefault()), day,
                    day == Calendar.SATURDAY || day == Calendar.SUNDAY));
        }
        return list;
    }

    public static Bitmap drawSmall(Context context, ArrayList<BackgroundItem> backgrounds, ItemTypeC item) {
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = start(canvas, 800, 800, item);
        Typeface typeface = ColorClockRenderer.font(context, item.font, Typeface.DEFAULT_BOLD);
        Calendar now = Calendar.getInstance();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(item.todayColor);
        // The weekday name uses todayColor, while the large day number and the month use
        // otherColor.
        ColorClockRenderer.text(canvas, paint, typeface, format("EEEE", now), 70, 160, 80);
        paint.setColor(item.otherColor);
        ColorClockRenderer.text(canvas, paint, typeface, String.valueOf(now.get(Calendar.DAY_OF_MONTH)), 60, 520, 330);
        ColorClockRenderer.text(canvas, paint, typeface, format("MMMM", now), 70, 700, 80);
        ColorClockRenderer.roundCorners(canvas, 800, 800, 51.2f);
        return bitmap;
    }

    public static Bitmap drawMedium(Context context, ArrayList<BackgroundItem> backgrounds, ItemTypeC item) {
        Bitmap bitmap = Bitmap.createBitmap(800, 377, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = start(canvas, 800, 377, item);
        Typeface typeface = ColorClockRenderer.font(context, item.font, Typeface.DEFAULT_BOLD);
        Calendar now = Calendar.getInstance();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(item.todayColor);
        ColorClockRenderer.text(canvas, paint, typeface, format("EEEE", now), 40, 90, 48);
        paint.setColor(item.otherColor);
        ColorClockRenderer.text(canvas, paint, typeface, String.valueOf(now.get(Calendar.DAY_OF_MONTH)), 36, 270, 170);
        // The grid box runs from x = 330 to 770 and from y = 40 to 340, to the right of the day
        // number.
        drawMonth(canvas, paint, typeface, backgrounds, item, 330, 40, 440, 300, false);
        ColorClockRenderer.roundCorners(canvas, 800, 377, 37);
        return bitmap;
    }

    public static Bitmap drawLarge(Context context, ArrayList<BackgroundItem> backgrounds, ItemTypeC item) {
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = start(canvas, 800, 800, item);
        Typeface typeface = ColorClockRenderer.font(context, item.font, Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(item.todayColor);
        ColorClockRenderer.text(canvas, paint, typeface, format("MMMM yyyy", Calendar.getInstance()), 60, 120, 64);
        // The grid box sits below the heading, from y = 170 to 760.
        drawMonth(canvas, paint, typeface, backgrounds, item, 40, 170, 720, 590, true);
        ColorClockRenderer.roundCorners(canvas, 800, 800, 51.2f);
        return bitmap;
    }

    /**
     * The returned paint is shared by the later draw calls, so each caller sets colour and
     * alignment before drawing.
     */
    static Paint start(Canvas canvas, int w, int h, ItemTypeC item) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ColorClockRenderer.drawBackground(canvas, w, h, item, paint);
        return paint;
    }

    static String format(String pattern, Calendar calendar) {
        // Builds a new formatter on each call with the default locale; for example, EEEE gives the
        // full weekday name.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Weekday header and the day grid of the current month inside the given box; today gets a
     * filled circle in todayColor.
     */
    static void drawMonth(Canvas canvas, Paint paint, Typeface typeface, ArrayList<BackgroundItem> days,
                          ItemTypeC item, int left, int top, int width, int height, boolean large) {
        // With no weekday list the grid is skipped. Otherwise the list must hold all seven
        // weekdays, as loadBackgrounds returns: the header reads indexes 0 to 6, and the offset
        // search stops only when it finds a match.
        if (days == null || days.isEmpty()) return;
        Calendar now = Calendar.getInstance();
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The offset is the column of the 1st, found by matching its weekday in the list. A month
        // starting on Wednesday in a Sunday-first week gives 3.
        int offset = 0;
        while (days.get(offset).dayOfWeek != first.get(Calendar.DAY_OF_WEEK)) offset++;
        int count = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        // One header row plus the week rows, rounded up: offset 3 with 31 days gives (3 + 31 + 6)
        // / 7 + 1 = 6 rows.
        int rows = (offset + count + 6) / 7 + 1;
        float cellW = width / 7f, cellH = height / (float) rows;
        // The text size is 0.5 (large) or 0.6 (medium) of the smaller cell side.
        float textSize = Math.min(cellW, cellH) * (large ? 0.5f : 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        for (int i = 0; i < 7; i++) {
            // Weekend headers use todayColor so they stand out.
            paint.setColor(days.get(i).weekend ? item.todayColor : item.otherColor);
            canvas.drawText(days.get(i).label, left + cellW * (i + 0.5f), top + cellH * 0.7f, paint);
        }
        int today = now.get(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            int index = offset + d - 1;
            float x = left + cellW * (index % 7 + 0.5f);
            // Days fill cells left to right. index / 7 + 1 skips the header row, and 0.7 puts the
            // baseline low in the cell. For example, index 10 lands in column 3 of grid row 2,
            // counting the header as row 0.
            float y = top + cellH * (index / 7 + 1 + 0.7f);
            if (d == today) {
                paint.setColor(item.todayColor);
                // The circle is raised by 0.35 of the text size to centre it on the digits, and
                // its radius is 0.45 of the smaller cell side.
                canvas.drawCircle(x, y - textSize * 0.35f, Math.min(cellW, cellH) * 0.45f, paint);
                // When both colours match, today's number turns white so it stays readable on its
                // circle.
                paint.setColor(item.otherColor == item.todayColor ? 0xffffffff : item.otherColor);
            } else {
                paint.setColor(item.otherColor);
            }
            canvas.drawText(String.valueOf(d), x, y, paint);
        }
    }
}

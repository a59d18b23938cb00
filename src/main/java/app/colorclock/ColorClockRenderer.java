/*
 * Renders the colour clock widget into a new bitmap. drawBackground paints the background first,
 * then text is drawn whose formats, positions and sizes depend on style % 4 and on whether size is
 * 8. Last, roundCorners cuts the corners. The public static helpers font, text, drawBackground and
 * roundCorners work on a Paint the caller passes in. text changes only its typeface and size, so
 * the caller's colour and alignment carry across calls. The time is read once per draw, so each
 * bitmap is a snapshot.
 */
package app.colorclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.ItemTypeE;
import app.config.StyledWidgetItem;

/**
 * Draws the colour clock widget: the time in the first font over the item's background, the date
 * in the second font. Size 8 is 800 x 377, other sizes 800 x 800. Styles 0-3 are layouts (centred,
 * stacked hours/minutes, left-aligned with a colour bar, boxed digits); styles 4-7 repeat them
 * with a 12-hour clock. Also holds the background and corner helpers of the other widget
 * renderers.
 */
public final class ColorClockRenderer {

    public static Bitmap draw(Context context, int size, ItemTypeE item) {
        boolean wide = size == 8;
        int w = 800, h = wide ? 377 : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawBackground(canvas, w, h, item, paint);
        Date now = new Date();
        int style = item.style;
        // Styles 4 and up use h, the 12-hour hour without padding (e.g. 9); the others use HH, the
        // 24-hour hour padded to two digits.
        String hours = new SimpleDateFormat(style >= 4 ? "h" : "HH", Locale.getDefault()).format(now);
        String minutes = new SimpleDateFormat("mm", Locale.getDefault()).format(now);
        // The wide layout has room for the full weekday and month names.
        String date = new SimpleDateFormat(wide ? "EEEE, d MMMM" : "EEE d MMM", Locale.getDefault()).format(now);
        Typeface timeFont = font(context, item.font, Typeface.DEFAULT_BOLD);
        Typeface dateFont = font(context, item.secondFont, Typeface.DEFAULT);
        paint.setColor(item.textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        int cx = w / 2;
        switch (style % 4) {
            case 0:
                text(canvas, paint, timeFont, hours + ":" + minutes, cx, wide ? 230 : 470, wide ? 190 : 250);
                text(canvas, paint, dateFont, date, cx, wide ? 320 : 620, wide ? 50 : 70);
                break;
            case 1:
                text(canvas, paint, timeFont, hours, cx, wide ? 170 : 360, wide ? 150 : 300);
                text(canvas, paint, timeFont, minutes, cx, wide ? 320 : 660, wide ? 150 : 300);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.LEFT);
                // A 16 px vertical bar at x 40-56 in the text colour, inset 120 px from top and
                // bottom (60 px when wide).
                canvas.drawRect(40, wide ? 60 : 120, 56, h - (wide ? 60 : 120), paint);
                text(canvas, paint, timeFont, hours + ":" + minutes, 90, wide ? 210 : 430, wide ? 160 : 220);
                text(canvas, paint, dateFont, date, 90, wide ? 300 : 560, wide ? 45 : 65);
                break;
            default: {
                // Boxed digits need four characters, so a one-digit 12-hour hour is padded: 9:05
                // becomes 0905.
                String digits = hours.length() == 1 ? "0" + hours + minutes : hours + minutes;
                int box = wide ? 170 : 170, gap = 16, top = wide ? 60 : 200;
                // Centres the row: 4 * 170 + 3 * 16 = 728 px wide, so left is (800 - 728) / 2 =
                // 36.
                int left = (w - (4 * box + 3 * gap)) / 2;
                for (int i = 0; i < 4; i++) {
                    int x = left + i * (box + gap);
                    paint.setColor(0x33ffffff);
                    // Boxes are 221 px tall (1.3 * 170) in translucent white; the text colour is
                    // set back before each digit.
                    canvas.drawRoundRect(new RectF(x, top, x + box, top + box * 1.3f), 24, 24, paint);
                    paint.setColor(item.textColor);
                    text(canvas, paint, timeFont, String.valueOf(digits.charAt(i)), x + box / 2, (int) (top + box * 0.95f), 150);
                }
                paint.setTextAlign(Paint.Align.CENTER);
                text(canvas, paint, dateFont, date, cx, wide ? 345 : 620, wide ? 36 : 60);
                break;
            }
        }
        // The corner radius is a tenth of the height when wide (37.7 px) and 51.2 px on the
        // square.
        roundCorners(canvas, w, h, wide ? h / 10f : 51.2f);
        return bitmap;
    }

    /**
     * Background of a styled widget: its image when the path decodes, else its gradient (start
     * differs from end) or its plain colour.
     */
    public static void drawBackground(Canvas canvas, int w, int h, StyledWidgetItem item, Paint paint) {
        Bitmap image = item.backgroundPath != null && !item.backgroundPath.isEmpty() ? BitmapFactory.decodeFile(item.backgroundPath) : null;
        if (image != null) {
            // The image is stretched over the whole area, and the return skips the colour fill.
            canvas.drawBitmap(image, null, new Rect(0, 0, w, h), null);
            return;
        }
        if (item.backgroundStart != item.backgroundEnd) {
            paint.setShader(new LinearGradient(0, 0, w, h, item.backgroundStart, item.backgroundEnd, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(item.backgroundColor);
        }
        canvas.drawRect(0, 0, w, h, paint);
        // Clears the shader so later text drawn with the same Paint does not pick up the gradient.
        paint.setShader(null);
    }

    public static void roundCorners(Canvas canvas, int w, int h, float radius) {
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        new Canvas(mask).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // DST_IN keeps the drawn pixels only where the mask is opaque, so the corners outside the
        // rounded rectangle turn transparent. This must run after everything else, since later
        // drawing would cover the corners again.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
    }

    public static Typeface font(Context context, String name, Typeface fallback) {
        // A null or empty name returns the fallback, and so does an asset load that throws a
        // RuntimeException, e.g. for a missing file.
        if (name == null || name.isEmpty()) return fallback;
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Sets the typeface and size on the shared Paint; both stay set for the caller's next draws.
     */
    public static void text(Canvas canvas, Paint paint, Typeface typeface, String text, int x, int y, float size) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        canvas.drawText(text, x, y, paint);
    }
}

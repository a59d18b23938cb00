/*
 * Renders the analog clock widget into a new 800 x 800 ARGB bitmap on each call, reading the time
 * once, so each image is a snapshot. drawClock paints the background, the optional rings, the dial
 * marks and the hour and minute hands with one shared Paint. That is why shader, style and stroke
 * width are reset between steps. drawHand draws each hand out from the centre, and createHand
 * makes a separate bitmap holding only a second hand at 12.
 */
package app.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.Calendar;

import app.config.ItemTypeA;

/**
 * Draws the analog clock widget on an 800 px square: background (image, gradient or colour; none
 * for styles 13 and 14), the dial of the style (ticks, numbers, optional circles) and the hour
 * and minute hands at the current time. The second hand is a separate bitmap (createHand).
 */
public final class AnalogClockRenderer {
    public static final int SIZE = 800;

    public static Bitmap drawClock(Context context, int style, ItemTypeA item) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float c = SIZE / 2f;
        // Odd styles get a circular background, even ones a rounded square with 160 px corners
        // (SIZE / 5).
        boolean round = style % 2 == 1;
        RectF bounds = new RectF(0, 0, SIZE, SIZE);
        if (style != 13 && style != 14) {
            Bitmap image = item.backgroundPath != null && !item.backgroundPath.isEmpty()
                    ? BitmapFactory.decodeFile(item.backgroundPath) : null;
            if (image != null) {
                canvas.drawBitmap(image, null, bounds, paint);
            } else {
                // Unequal start and end colours give a diagonal gradient from top-left to
                // bottom-right; equal ones use the flat backgroundColor.
                if (item.backgroundStart != item.backgroundEnd) {
                    paint.setShader(new LinearGradient(0, 0, SIZE, SIZE, item.backgroundStart, item.backgroundEnd, Shader.TileMode.CLAMP));
                } else {
                    paint.setColor(item.backgroundColor);
                }
                if (round) canvas.drawCircle(c, c, c, paint);
                else canvas.drawRoundRect(bounds, SIZE / 5f, SIZE / 5f, paint);
                // Clears the shader so the dial and hands below draw in the plain text colour.
                paint.setShader(null);
            }
        }
        paint.setColor(item.textColor);
        if (item.showCircles) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            canvas.drawCircle(c, c, c * 0.92f, paint);
            canvas.drawCircle(c, c, c * 0.2f, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        // kind 0 draws only the twelve hour numbers, kind 1 a tick at every minute (thicker at
        // hours), and kind 2 ticks at hours only; e.g. style 4 gives kind 1.
        int kind = style % 3;
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (item.font != null && !item.font.isEmpty()) {
            try {
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + item.font));
            } catch (Exception ignored) {
            }
        }
        paint.setTextSize(SIZE / 9f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 60; i++) {
            double a = Math.toRadians(i * 6);
            // Negating cos puts 0 degrees at 12 and turns clockwise on the y-down canvas: i = 15
            // gives 90 degrees, sin 1 and cos 0, the 3 o'clock position.
            float sin = (float) Math.sin(a), cos = (float) -Math.cos(a);
            boolean hour = i % 5 == 0;
            if (kind == 0 && hour) {
                String n = String.valueOf(i == 0 ? 12 : i / 5);
                float r = c * 0.72f;
                // Numbers sit on a radius of 288 px (0.72 * 400); subtracting half of ascent +
                // descent centres the glyphs vertically on that point.
                canvas.drawText(n, c + sin * r, c + cos * r - (paint.ascent() + paint.descent()) / 2, paint);
            } else if (kind == 1 || hour) {
                paint.setStrokeWidth(hour ? 12 : 4);
                // Ticks end 352 px from the centre and start at 304 px for hours, 328 px for
                // minutes.
                float outer = c * 0.88f, inner = c * (hour ? 0.76f : 0.82f);
                if (kind == 2 && !hour) continue;
                canvas.drawLine(c + sin * inner, c + cos * inner, c + sin * outer, c + cos * outer, paint);
            }
        }
        Calendar now = Calendar.getInstance();
        float minute = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        // Calendar.HOUR runs 0-11 and each hour is 30 degrees. At 3:30:00 minute is 30, so the
        // hour hand points at (3 + 0.5) * 30 = 105 degrees and the minute hand at 180.
        float hourAngle = (now.get(Calendar.HOUR) + minute / 60f) * 30f;
        drawHand(canvas, paint, hourAngle, c * 0.45f, 20);
        drawHand(canvas, paint, minute * 6f, c * 0.7f, 14);
        canvas.drawCircle(c, c, 18, paint);
        return bitmap;
    }

    static void drawHand(Canvas canvas, Paint paint, float degrees, float length, float width) {
        double a = Math.toRadians(degrees);
        float c = SIZE / 2f;
        paint.setStrokeWidth(width);
        // y subtracts cos so that 0 degrees points up, matching the dial marks.
        canvas.drawLine(c, c, c + (float) Math.sin(a) * length, c - (float) Math.cos(a) * length, paint);
    }

    /**
     * Second hand in the accent colour, pointing at 12, to be rotated around the centre.
     */
    public static Bitmap createHand(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(SIZE / 60f);
        Canvas canvas = new Canvas(bitmap);
        // The hand runs from 38.4 px below the centre up to 72 px from the top edge, so rotating
        // the bitmap about (400, 400) sweeps it round the dial.
        canvas.drawLine(400, 438.4f, 400, 72f, paint);
        canvas.drawCircle(400, 400, 12.8f, paint);
        // A white dot drawn over the coloured hub.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(400, 400, 6.2222223f, paint);
        return bitmap;
    }
}

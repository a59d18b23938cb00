/*
 * Draws a countdown into a new 800 px wide bitmap in fixed steps: a background image or colour, an
 * optional dark band, the text and pictures of one of six layouts, then a mask that rounds the
 * corners. All three public entry points end in the four-argument renderCountdown; the other two
 * take the style from data. Text is drawn with a shared Paint whose colour and alignment carry
 * from one text call to the next. The time left is computed from the system clock at the moment of
 * drawing.
 */
package countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.welrovan.themefree.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.CountdownData;
import backgrounds.BackgroundFactory;
import widget.DayCounterRenderer;

/**
 * Renders the countdown widget (the twin of DayCounterRenderer): time left until targetTime as
 * days, hours and minutes, with title, icon, avatar (styles 2 and 5) and the chosen look.
 * 800 x 377 for size 8, else 800 x 800, with rounded corners. Styles 0-5 are layouts; styles
 * 6-11 repeat them over a translucent band.
 */
public final class CountdownRenderer {

    /**
     * Same as renderCountdown(context, size, data); both read the style from data.
     */
    public static Bitmap render(Context context, int size, CountdownData data) {
        return renderCountdown(context, size, data.style, data);
    }

    public static Bitmap renderCountdown(Context context, int size, CountdownData data) {
        return renderCountdown(context, size, data.style, data);
    }

    public static Bitmap renderCountdown(Context context, int size, int style, CountdownData data) {
        // Only size 8 gives the wide 800 x 377 bitmap; any other size value is drawn square.
        int w = 800, h = size == 8 ? 377 : 800;
        boolean wide = size == 8;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // An image that is missing or fails to decode leaves bg null, and the colours are used
        // instead.
        Bitmap bg = data.backgroundImage != null && !data.backgroundImage.isEmpty() ? BitmapFactory.decodeFile(data.backgroundImage) : null;
        if (bg != null) {
            canvas.drawBitmap(bg, null, new Rect(0, 0, w, h), null);
        } else {
            // A diagonal gradient is drawn only when the two colours differ; otherwise bgColor
            // fills the bitmap.
            if (data.bgStartColor != data.bgEndColor) {
                paint.setShader(new LinearGradient(0, 0, w, h, data.bgStartColor, data.bgEndColor, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(data.bgColor);
            }
            canvas.drawRect(0, 0, w, h, paint);
            // The shader must be removed, or the text below would be painted with the gradient.
            paint.setShader(null);
        }
        // The band covers the lower 45%: from y 440 on the square bitmap, from 207.35 on the wide
        // one.
        if (style >= 6) {
            paint.setColor(0x33000000);
            canvas.drawRect(0, h * 0.55f, w, h, paint);
        }

        Typeface numberFont = font(context, data.font);
        Typeface labelFont = font(context, data.secondFont);
        paint.setColor(data.textColor);
        paint.setTextAlign(Paint.Align.CENTER);

        // Past the target time the countdown shows zero rather than a negative count.
        long left = Math.max(0L, data.targetTime - System.currentTimeMillis());
        // Worked example: 90,061,000 ms left gives 1 day, 25 % 24 = 1 hour and 1501 % 60 = 1
        // minute.
        long days = left / 86400000L, hours = left / 3600000L % 24, minutes = left / 60000L % 60;
        String title = data.content != null && !data.content.isEmpty() ? data.content : context.getString(R.string.countdown);
        String daysText = String.valueOf(days);
        // Only exactly one day is singular; zero reads Days.
        String dayLabel = days == 1 ? "Day" : "Days";

        // The icon comes from colorList through BackgroundFactory, or from its default drawable
        // when that yields nothing; only layout 0 draws it.
        Drawable icon = data.colorList != null ? BackgroundFactory.createDrawable(context, (ArrayList) data.colorList, data.textColor) : null;
        if (icon == null) icon = BackgroundFactory.createDefaultDrawable(context, data.textColor);

        int cx = w / 2;
        // Styles 6 to 11 reuse layouts 0 to 5: style 8 draws layout 2 over the band added above.
        switch (style % 6) {
            case 0:
                if (icon != null) drawIcon(canvas, paint, icon, cx, wide ? 70 : 150);
                // The y values are text baselines, since drawText places text on its baseline.
                text(canvas, paint, numberFont, daysText, cx, wide ? 230 : 470, wide ? 140 : 260);
                text(canvas, paint, labelFont, dayLabel, cx, wide ? 290 : 580, wide ? 50 : 80);
                text(canvas, paint, labelFont, title, cx, wide ? 350 : 720, wide ? 45 : 70);
                break;
            case 1: {
                text(canvas, paint, labelFont, title, cx, wide ? 80 : 160, wide ? 55 : 80);
                long[] values = {days, hours, minutes};
                String[] units = {"days", "hours", "min"};
                for (int i = 0; i < 3; i++) {
                    // Three columns centred at a sixth, a half and five sixths of the width: x
                    // 133, 400 and 666.
                    int x = w * (2 * i + 1) / 6;
                    text(canvas, paint, numberFont, String.valueOf(values[i]), x, wide ? 230 : 470, wide ? 110 : 170);
                    text(canvas, paint, labelFont, units[i], x, wide ? 300 : 580, wide ? 40 : 60);
                }
                break;
            }
            case 2: {
                int avatar = wide ? 220 : 300;
                Bitmap face = DayCounterRenderer.loadCircleAvatar(context, data.avatarPath);
                // The wide card puts the avatar on the left at x 150 and the text on the right at
                // x 530; the square card stacks both on the centre line.
                int ax = wide ? 150 : cx, ay = wide ? h / 2 : 220;
                if (face != null) canvas.drawBitmap(face, null, new Rect(ax - avatar / 2, ay - avatar / 2, ax + avatar / 2, ay + avatar / 2), null);
                int tx = wide ? 530 : cx;
                text(canvas, paint, numberFont, daysText + " " + dayLabel, tx, wide ? 190 : 550, wide ? 90 : 120);
                text(canvas, paint, labelFont, title, tx, wide ? 280 : 680, wide ? 45 : 70);
                break;
            }
            case 3:
                // A blur of 20 in the text colour gives the number a glow; clearing it keeps the
                // title plain.
                paint.setShadowLayer(20, 0, 0, data.textColor);
                text(canvas, paint, numberFont, daysText, cx, wide ? 240 : 500, wide ? 200 : 340);
                paint.clearShadowLayer();
                text(canvas, paint, labelFont, title, cx, wide ? 330 : 680, wide ? 45 : 70);
                break;
            case 4: {
                // Left alignment stays set for the rest of this call, and the text starts 40 px
                // from the left edge.
                paint.setTextAlign(Paint.Align.LEFT);
                String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(data.targetTime));
                text(canvas, paint, labelFont, title, 40, wide ? 80 : 110, wide ? 50 : 70);
                text(canvas, paint, numberFont, daysText, 40, wide ? 250 : 520, wide ? 150 : 280);
                // The target date in the default locale's medium format, with its baseline 40 px
                // above the bottom.
                text(canvas, paint, labelFont, date, 40, h - 40, wide ? 40 : 55);
                break;
            }
            default: {
                int avatar = wide ? 180 : 320;
                Bitmap face = DayCounterRenderer.loadCircleAvatar(context, data.avatarPath);
                int ay = wide ? 110 : 240;
                if (face != null) canvas.drawBitmap(face, null, new Rect(cx - avatar / 2, ay - avatar / 2, cx + avatar / 2, ay + avatar / 2), null);
                // Layout 5 adds the remaining hours, as in 12 Days 5h.
                text(canvas, paint, numberFont, daysText + " " + dayLabel + " " + hours + "h", cx, wide ? 290 : 560, wide ? 70 : 100);
                text(canvas, paint, labelFont, title, cx, wide ? 355 : 690, wide ? 40 : 65);
                break;
            }
        }

        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The corner radius is a tenth of the height for the wide card (37.7 px) and a fixed 51.2
        // px, 6.4% of 800, for the square one.
        float radius = wide ? h / 10f : 51.2f;
        new Canvas(mask).drawRoundRect(new RectF(0, 0, w, h), radius, radius, maskPaint);
        // DST_IN keeps each widget pixel only as far as the mask is opaque there, so the corners
        // outside the rounded rectangle become transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        return bitmap;
    }

    static Typeface font(Context context, String name) {
        // No name means the bold default face.
        if (name == null || name.isEmpty()) return Typeface.DEFAULT_BOLD;
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT_BOLD;
        }
    }

    /**
     * Changes the shared paint's typeface and size, which stay set after the call; colour and
     * alignment are left untouched.
     */
    static void text(Canvas canvas, Paint paint, Typeface typeface, String text, int x, int y, int size) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Draws the icon drawable centred on (centerX, centerY), 110 px square.
     */
    public static void drawIcon(Canvas canvas, Paint paint, Drawable drawable, int centerX, int centerY) {
        int half = 55;
        drawable.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
        drawable.draw(canvas);
    }
}

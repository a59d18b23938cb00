/*
 * Renders the battery widget to a bitmap from the sticky battery broadcast. It uses
 * ColorClockRenderer for the background, text and rounded corners, and DayCounterRenderer for the
 * round avatar.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;

import app.colorclock.ColorClockRenderer;
import app.config.ItemTypeB;
import widget.DayCounterRenderer;

/**
 * Draws the battery widget: the item's background, a ring filled to the current charge level in
 * the text colour, the avatar inside the ring and the percentage below (a bolt while charging).
 * Size 8 is 800 x 377 with the ring on the left, other sizes 800 x 800.
 */
public final class BatteryRenderer {

    public static Bitmap draw(Context context, ItemTypeB item) {
        // Registering with a null receiver only returns the last sticky battery intent. If there
        // is no intent, the charge reads as 0% and not plugged.
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status == null ? 100 : status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to a percentage with integer division, so level 150 of scale 200
        // gives 75. A negative level or a non-positive scale gives 0.
        int percent = level < 0 || scale <= 0 ? 0 : level * 100 / scale;
        int plugged = status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        boolean wide = item.getSize() == 8;
        int w = 800, h = wide ? 377 : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ColorClockRenderer.drawBackground(canvas, w, h, item, paint);

        float radius = wide ? 130 : 230;
        float cx = wide ? 200 : 400, cy = wide ? h / 2f : 330;
        RectF ring = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(wide ? 22 : 34);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(item.textColor);
        // The alpha is set after setColor, which resets it. The faint full circle is the track,
        // and the opaque arc drawn over it is the charge.
        paint.setAlpha(60);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setAlpha(255);
        // The arc starts at the top (-90 degrees) and sweeps clockwise, so 75% sweeps 270 degrees.
        canvas.drawArc(ring, -90, 360f * percent / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);

        Bitmap avatar = DayCounterRenderer.loadCircleAvatar(context, item.avatarPath);
        if (avatar != null) {
            // The avatar square has a half-side of 0.75 of the radius: 172 px in the square layout
            // and 97 px in the wide one, inside the ring's stroke.
            int a = (int) (radius * 0.75f);
            canvas.drawBitmap(avatar, null, new Rect((int) cx - a, (int) cy - a, (int) cx + a, (int) cy + a), null);
        }
        // The bolt prefix is added whenever the device reports any plug type.
        String label = (plugged != 0 ? "\u26A1" : "") + percent + "%";
        paint.setTextAlign(Paint.Align.CENTER);
        if (wide) {
            ColorClockRenderer.text(canvas, paint, ColorClockRenderer.font(context, item.font, Typeface.DEFAULT_BOLD), label, 560, h / 2 + 50, 140);
        } else {
            ColorClockRenderer.text(canvas, paint, ColorClockRenderer.font(context, item.font, Typeface.DEFAULT_BOLD), label, 400, 720, 110);
        }
        // The wide layout's corner radius is h / 10, about 37.7 px.
        ColorClockRenderer.roundCorners(canvas, w, h, wide ? h / 10f : 51.2f);
        return bitmap;
    }
}

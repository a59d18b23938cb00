package drawing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Calendar;

import items.ItemTypeD;

/**
 * Clock drawings for the clock app icon and the clock widget: a face with hour and minute hands,
 * and a separate seconds hand that a rotation animator turns once a minute.
 */
public final class BitmapUtils {
    public static final int SECONDS_COLOR = Color.parseColor("#FF9500");

    // Rounded white tile with the clock face (no seconds hand); radius is the tile's corner.
    public static Bitmap createIconBackground(Context context, int size, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size), Math.max(1, size), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        drawFace(canvas, size / 2f, size / 2f, size * 0.42f, false, true, Calendar.getInstance());
        return bitmap;
    }

    // The full clock icon: tile, face and the seconds hand at the current second.
    public static Bitmap createBitmap(Context context, int size, float radius) {
        Bitmap bitmap = createIconBackground(context, size, radius);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.rotate(Calendar.getInstance().get(Calendar.SECOND) * 6f, size / 2f, size / 2f);
        canvas.drawBitmap(createOverlayBitmap(size), 0, 0, null);
        canvas.restore();
        return bitmap;
    }

    public static Bitmap createIcon(Context context, int size, float radius) {
        return createBitmap(context, size, radius);
    }

    public static Bitmap createClockIcon(Context context, int size, float radius) {
        return createBitmap(context, size, radius);
    }

    // The seconds hand pointing at 12 on a transparent square; turning the view shows the seconds.
    public static Bitmap createOverlayBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size), Math.max(1, size), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(SECONDS_COLOR);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Math.max(1f, size / 90f));
        float c = size / 2f;
        canvas.drawLine(c, c + size * 0.08f, c, c - size * 0.38f, paint);
        canvas.drawCircle(c, c, Math.max(1.5f, size / 45f), paint);
        return bitmap;
    }

    public static Bitmap createPlaceholderBitmap(int size) {
        return createOverlayBitmap(size);
    }

    // Turns the view once every 60 s, starting from the current second, forever.
    public static ObjectAnimator createRotationAnimator(View view) {
        float start = Calendar.getInstance().get(Calendar.SECOND) * 6f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, start, start + 360f);
        animator.setDuration(60000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    /**
     * Clock widget face: style 1 is dark, any other light. stroke scales the hands; ticks and
     * numbers are drawn when asked.
     */
    public static Bitmap createClockBitmap(Context context, int size, float stroke, boolean ticks, boolean numbers, boolean hands, int style) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size), Math.max(1, size), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(style == 1 ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        float r = size * 0.46f;
        if (ticks || numbers) {
            paint.setColor(style == 1 ? Color.WHITE : Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(size / 9f);
            paint.setStrokeWidth(Math.max(1f, stroke / 25f));
            for (int i = 0; i < 12; i++) {
                double a = Math.toRadians(i * 30);
                float sx = (float) Math.sin(a), cy = (float) -Math.cos(a);
                if (ticks) canvas.drawLine(size / 2f + sx * r * 0.92f, size / 2f + cy * r * 0.92f, size / 2f + sx * r, size / 2f + cy * r, paint);
                if (numbers) canvas.drawText(String.valueOf(i == 0 ? 12 : i), size / 2f + sx * r * 0.75f, size / 2f + cy * r * 0.75f + size / 27f, paint);
            }
        }
        if (hands) drawHands(canvas, size / 2f, size / 2f, r, style == 1, Calendar.getInstance());
        return bitmap;
    }

    // Four clock faces in a row along the top, under ChainTileClockItemView's four rotating tiles
    // (23.6% of the width each, 2.8% in); the cell is bound with its width and height.
    public static Bitmap createChainBitmap(Context context, int width, int height, ItemTypeD clock) {
        int cell = Math.max(1, (int) (width * 23.6f / 100f)), pad = (int) (width * 2.8f / 100f);
        return faces(context, width, Math.max(cell + pad, height), cell, clock, new int[]{pad, pad + cell, pad + 2 * cell, pad + 3 * cell}, new int[]{pad, pad, pad, pad});
    }

    // Four clock faces in the quarters, under CornerTileClockItemView's tiles (inset size/20 from
    // the outer edges).
    public static Bitmap createCornerBitmap(Context context, int size, ItemTypeD clock) {
        int half = size / 2, inset = size / 20;
        return faces(context, size, size, Math.max(1, half - inset), clock, new int[]{inset, half, inset, half}, new int[]{inset, inset, half, half});
    }

    static Bitmap faces(Context context, int w, int h, int cell, ItemTypeD clock, int[] xs, int[] ys) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap face = createClockBitmap(context, cell, cell * 100 / 709.2f, true, false, true, clock == null ? 0 : clock.style);
        for (int i = 0; i < 4; i++) canvas.drawBitmap(face, xs[i], ys[i], null);
        return bitmap;
    }

    static void drawFace(Canvas canvas, float cx, float cy, float r, boolean dark, boolean ticks, Calendar time) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dark ? Color.WHITE : Color.BLACK);
        paint.setStrokeWidth(Math.max(1f, r / 40f));
        if (ticks) {
            for (int i = 0; i < 12; i++) {
                double a = Math.toRadians(i * 30);
                canvas.drawLine(cx + (float) Math.sin(a) * r * 0.85f, cy - (float) Math.cos(a) * r * 0.85f,
                        cx + (float) Math.sin(a) * r, cy - (float) Math.cos(a) * r, paint);
            }
        }
        drawHands(canvas, cx, cy, r, dark, time);
    }

    static void drawHands(Canvas canvas, float cx, float cy, float r, boolean dark, Calendar time) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dark ? Color.WHITE : Color.BLACK);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float minutes = time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) / 60f;
        float hours = time.get(Calendar.HOUR) + minutes / 60f;
        paint.setStrokeWidth(Math.max(2f, r / 12f));
        double h = Math.toRadians(hours * 30);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(h) * r * 0.5f, cy - (float) Math.cos(h) * r * 0.5f, paint);
        paint.setStrokeWidth(Math.max(1.5f, r / 16f));
        double m = Math.toRadians(minutes * 6);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(m) * r * 0.78f, cy - (float) Math.cos(m) * r * 0.78f, paint);
        canvas.drawCircle(cx, cy, Math.max(2f, r / 14f), paint);
    }
}

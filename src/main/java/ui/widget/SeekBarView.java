/*
 * Hand-drawn horizontal slider. onDraw maps progress in 0..max to an x between two paddings and
 * draws the grey track, the coloured filled part and a round thumb at that x. onTouchEvent maps
 * the finger's x back to a progress value the same way. While the bar is dragged, the parent and
 * the linked scroll view are kept from taking the touch, and each changed value is reported to the
 * listener.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider from 0 to max. styleMode 1 draws the light look, 2 the dark one; the thumb
 * follows the finger and each move reports the new progress.
 */
public class SeekBarView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long max = 100;
    public long progress;
    public int styleMode = 1;
    public int color = Color.parseColor("#474747");
    public SeekBarChangeListener listener;
    /** Scroll view that holds this bar; it stops scrolling while the bar is dragged. */
    public MyScrollView myScrollView;

    public void setMyScrollView(MyScrollView scrollView) {
        myScrollView = scrollView;
    }

    public SeekBarView(Context context) {
        super(context);
    }

    public void setMax(long m) {
        // max is at least 1, so the division in onDraw and the scaling in onTouchEvent never use
        // zero.
        max = Math.max(1, m);
        invalidate();
    }

    public void setProgress(long p) {
        progress = Math.max(0, Math.min(max, p));
        invalidate();
    }

    public void setOnSeekBarChange(SeekBarChangeListener l) {
        listener = l;
    }

    public void setColorSeekbar(int c) {
        color = c;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 5f, pad = r + 2, cy = h / 2f;
        // Thumb x at height 50: r is 10 and pad is 12. On a 300 px wide bar at progress 25 of 100,
        // x = 12 + 276 · 0.25 = 81.
        float x = pad + (getWidth() - 2 * pad) * progress / (float) max;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(h / 20f);
        paint.setColor(styleMode == 2 ? Color.parseColor("#3d3d41") : Color.parseColor("#d0d0d0"));
        canvas.drawLine(pad, cy, getWidth() - pad, cy, paint);
        paint.setColor(color);
        canvas.drawLine(pad, cy, x, cy, paint);
        canvas.drawCircle(x, cy, r, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = getHeight(), pad = h / 5f + 2, span = getWidth() - 2 * pad;
        if (span <= 0) return false;
        getParent().requestDisallowInterceptTouchEvent(true);
        // Scrolling stays off for the whole drag and is switched back on only by the UP or CANCEL
        // event.
        if (myScrollView != null) myScrollView.setScrollEnabled(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL);
        // The finger's x is clamped to the track and then scaled. With pad 12 and span 276, x =
        // 150 gives (138 / 276) · 100 = 50.
        long p = Math.round(Math.max(0, Math.min(1, (event.getX() - pad) / span)) * max);
        if (p != progress) {
            progress = p;
            invalidate();
            if (listener != null) listener.onSeekBarChanged(this, p);
        }
        return true;
    }

    public interface SeekBarChangeListener {
        void onSeekBarChanged(View view, long value);
    }
}

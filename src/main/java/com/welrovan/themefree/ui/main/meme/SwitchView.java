/*
 * Draws an on/off switch whose look follows progress, a float from 0 (off) to 1 (on), while
 * checked holds the logical state. A click calls setCheckedAnimated, which flips checked at once,
 * animates progress over 200 ms and notifies the listener. setChecked and state restore jump
 * progress to the end value without a callback. onDraw reads progress for both the track colour
 * and the thumb position.
 */
package com.welrovan.themefree.ui.main.meme;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import support.SwitchCheckListener;
import support.SwitchStateCreator;

/**
 * iOS-style switch: a green track with a white thumb when on, grey when off. A tap or
 * setCheckedAnimated slides the thumb and reports the change; setChecked only sets the state,
 * silently.
 */
public class SwitchView extends View {
    public boolean checked;
    public float progress;
    public SwitchCheckListener listener;
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedAnimated(!checked);
            }
        });
    }

    public void setOnCheckedChangeListener(SwitchCheckListener listener) {
        this.listener = listener;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (animator != null) animator.cancel();
        this.checked = checked;
        progress = checked ? 1f : 0f;
        invalidate();
    }

    public void setCheckedAnimated(boolean checked) {
        if (this.checked == checked) return;
        // checked changes before the animation starts, so getChecked already returns the new state
        // during the slide.
        this.checked = checked;
        if (animator != null) animator.cancel();
        // Starting from the current progress lets a tap mid-slide reverse from where the thumb is
        // instead of jumping to an end.
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener is told when the slide begins, not when it finishes.
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Width is 14% of the screen width and height keeps a 51:31 ratio: 151 by 91 px on a 1080
        // px screen, unless the parent's spec overrides them.
        int w = getResources().getDisplayMetrics().widthPixels * 14 / 100;
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(w * 31 / 51, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is never taller than the 51:31 ratio allows and is centred vertically in any
        // extra height.
        float w = getWidth(), h = Math.min(getHeight(), w * 31 / 51f);
        float top = (getHeight() - h) / 2;
        track.set(0, top, w, top + h);
        int off = Color.parseColor("#e9e9ea"), on = Color.parseColor("#34c759");
        paint.setColor(blend(off, on, progress));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        float r = h / 2 - h / 16;
        // The thumb centre moves from h/2 to w - h/2; with w 153 and h 93 that is 46.5 to 106.5.
        float cx = h / 2 + (w - h) * progress;
        paint.setColor(Color.WHITE);
        // The shadow is cleared after the thumb so the next frame's track is drawn without it.
        paint.setShadowLayer(h / 16, 0, h / 32, 0x33000000);
        canvas.drawCircle(cx, top + h / 2, r, paint);
        paint.clearShadowLayer();
    }

    /**
     * Mixes each RGB channel linearly and returns an opaque colour. At t 0.5, red goes from 233
     * toward 52 as 233 - 181 * 0.5 = 142.5, truncated to 142.
     */
    static int blend(int from, int to, float t) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.rgb(r, g, b);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.checked = checked;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Restoring through setChecked sets the thumb without animation and without calling the
        // listener.
        setChecked(((SavedState) state).checked);
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SwitchStateCreator();
        public boolean checked;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // checked travels as an int, 1 or 0, in the position where writeToParcel puts it.
            checked = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checked ? 1 : 0);
        }
    }
}

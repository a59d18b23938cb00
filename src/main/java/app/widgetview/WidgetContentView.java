package app.widgetview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Calendar;

import app.clock.AnalogClockRenderer;
import app.config.ItemTypeA;

/**
 * Live analog clock: the bound ImageView shows the dial with hour and minute hands, and handView,
 * on top, is the second hand turning once a minute while the view is active.
 */
public class WidgetContentView extends FrameLayout {
    public final ImageView handView;
    public final ObjectAnimator animator;
    public ImageView faceView;
    public ItemTypeA config;
    public int shownMinute = -1;

    public WidgetContentView(Context context) {
        super(context);
        handView = new ImageView(context);
        handView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(handView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        animator = ObjectAnimator.ofFloat(handView, "rotation", 0f, 360f);
        animator.setDuration(60000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // Each new minute redraws the hour and minute hands.
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                if (minute != shownMinute) update();
            }
        });
    }

    /**
     * A view without a parent is taken in below the hand; one that already sits elsewhere (the
     * home cell's icon) is only drawn into.
     */
    public void bind(ImageView imageView, ItemTypeA item) {
        faceView = imageView;
        config = item;
        if (imageView.getParent() == null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        reset();
    }

    public void reset() {
        handView.setImageBitmap(AnalogClockRenderer.createHand(config.accentColor));
        update();
    }

    public void update() {
        if (faceView != null && config != null) {
            shownMinute = Calendar.getInstance().get(Calendar.MINUTE);
            faceView.setImageBitmap(AnalogClockRenderer.drawClock(getContext(), config.style, config));
        }
    }

    public void refresh() {
        update();
        if (animator.isRunning()) {
            animator.cancel();
            start();
        }
    }

    public void setActive(boolean active) {
        if (active) {
            if (!animator.isRunning()) start();
        } else if (animator.isRunning()) {
            animator.cancel();
        }
    }

    void start() {
        Calendar now = Calendar.getInstance();
        animator.start();
        animator.setCurrentPlayTime(now.get(Calendar.SECOND) * 1000L + now.get(Calendar.MILLISECOND));
    }
}

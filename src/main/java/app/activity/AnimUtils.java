package app.activity;

import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class AnimUtils {
    /**
     * Sets a decelerate curve of the given factor and starts the animator at once.
     */
    public static void decelerate(float factor, ViewPropertyAnimator animator) {
        animator.setInterpolator(new DecelerateInterpolator(factor)).start();
    }

    /**
     * Sets an overshoot curve of the given tension and starts the animator at once.
     */
    public static void overshoot(float tension, ViewPropertyAnimator animator) {
        animator.setInterpolator(new OvershootInterpolator(tension)).start();
    }
}

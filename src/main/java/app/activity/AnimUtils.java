package app.activity;

import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

public final class AnimUtils {
    /**
     * Sets a decelerate curve of the given factor and starts the animator at once.
     */
    public static void decelerate(float factor, ViewPropertyAnimator animator) {
        animator.setInterpolator(new DecelerateInterpolator(factor)).start();
    }
}

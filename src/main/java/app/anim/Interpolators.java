package app.anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Cubic-bezier timing curves (x1, y1, x2, y2), as in CSS. */
public final class Interpolators {
    public static Interpolator bezier(double x1, double y1, double x2, double y2) {
        return new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }

    public static Interpolator cubicBezier(double x1, double y1, double x2, double y2) {
        return bezier(x1, y1, x2, y2);
    }
}

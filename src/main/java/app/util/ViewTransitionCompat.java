package app.util;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Routes view transition calls to the implementation for the running API level.
 */
public class ViewTransitionCompat {
    public static final Property<View, Float> TRANSLATION_ALPHA;
    public static ViewTransitionImpl impl;

    static {
        // Chosen once at class load, checking the highest level first.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewTransitionApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new ViewTransitionApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            impl = new ViewTransitionApi22();
        } else {
            impl = new ViewTransitionApi1();
        }
        // Lets animators drive transition alpha through the selected implementation.
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View object) {
                return getTransitionAlpha(object);
            }

            @Override
            public void set(View object, Float value) {
                ViewTransitionCompat.impl.setTransitionAlpha(object, value);
            }
        };
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View object) {
                WeakHashMap<View, k0.z_2> animatorMap = k0.w_2.a;
                return k0.w_2.f_2.a(object);
            }

            @Override
            public void set(View object, Rect value) {
                WeakHashMap<View, k0.z_2> animatorMap = k0.w_2.a;
                k0.w_2.f_2.c(object, value);
            }
        };
    }

    public static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}

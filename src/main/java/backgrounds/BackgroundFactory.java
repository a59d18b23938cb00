package backgrounds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

import themes.ThemeItem;

/** Round badges for the widgets' icon slot, filled with a swatch's colours. */
public final class BackgroundFactory {
    /** Fallback palette, used when a swatch colour cannot be read. */
    public static final int[] colors = {0xfff5483b, 0xffff9f0a, 0xffffd60a, 0xff30d158, 0xff64d2ff, 0xff0a84ff, 0xff5e5ce6, 0xffbf5af2, 0xffff375f, 0xffffffff, 0xff8e8e93, 0xff1c1c1e};

    private BackgroundFactory() {
    }

    /** A swatch's colours as a diagonal gradient circle; null when the list holds no colour. */
    public static Drawable createDrawable(Context context, ArrayList<ThemeItem> items, int textColor) {
        if (items.isEmpty()) return null;
        int[] c = new int[Math.max(items.size(), 2)];
        for (int i = 0; i < items.size(); i++) c[i] = parse(items.get(i).color, i);
        if (items.size() == 1) c[1] = c[0];
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TL_BR, c);
        d.setShape(GradientDrawable.OVAL);
        return d;
    }

    public static Drawable createDefaultDrawable(Context context, int textColor) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(textColor);
        return d;
    }

    static int parse(String hex, int index) {
        try {
            return Color.parseColor(hex);
        } catch (RuntimeException e) {
            return colors[index % colors.length];
        }
    }
}

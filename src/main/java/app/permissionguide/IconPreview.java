/*
 * Stacks an app icon over a one-line centred name. The icon and text sizes come from
 * CircularRevealUtil as percentages of the screen width, and the two setters can change them
 * later.
 */
package app.permissionguide;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import util.CircularRevealUtil;

/** A sample home-screen icon with its label; sizes are percentages of the screen width. */
public class IconPreview extends LinearLayout {
    public final ImageView icon;
    public final TextM label;

    public IconPreview(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_app_launcher);
        addView(icon);
        label = new TextM(context);
        label.setText(R.string.app_name);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        // The text is black on the light theme and white otherwise, decided once at construction.
        label.setTextColor(CircularRevealUtil.isLightTheme(context) ? Color.BLACK : Color.WHITE);
        // -2 is WRAP_CONTENT for both width and height.
        addView(label, -2, -2);
        setIconSize(CircularRevealUtil.getIconSize(context));
        setTextSize(CircularRevealUtil.getTextSize(context));
    }

    public void setIconSize(float percent) {
        // On a 1080 px wide screen with 15 percent, the icon becomes 162 px square; the fraction
        // is truncated to whole pixels.
        int size = (int) (getResources().getDisplayMetrics().widthPixels * percent / 100f);
        icon.setLayoutParams(new LayoutParams(size, size));
    }

    public void setTextSize(float percent) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels * percent / 100f);
    }
}

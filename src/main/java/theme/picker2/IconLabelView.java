/*
 * Centred horizontal row with a square icon and a white label, all sized from screen width. The
 * setters change the icon's background and the label's text and colour.
 */
package theme.picker2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

public class IconLabelView extends LinearLayout {
    public final View icon;
    public final TextM label;

    public IconLabelView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        final int width = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px: 21 px side padding, a 43 px icon, and a 16 px gap before the label.
        final int mar = width / 50;
        setPadding(mar, 0, mar, 0);
        icon = new View(context);
        final int iconSize = width * 4 / 100;
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMargins(0, 0, width * 3 / 200, 0);
        addView(icon, iconParams);
        //label
        label = new TextM(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setImage(int res) {
        // The resource is set as the background, so it is stretched to fill the square icon view.
        icon.setBackgroundResource(res);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}

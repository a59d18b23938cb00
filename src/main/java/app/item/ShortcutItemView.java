/*
 * Builds an icon-plus-text row with the same width-based sizing as the other item rows; callers
 * set the icon by drawable resource id through setData() and the query text through
 * setTextSearch().
 */
package app.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

/** A "search in ..." row: the target app's icon and the current query. */
public class ShortcutItemView extends LinearLayout {
    public final ImageView icon;
    public final TextM view;

    public ShortcutItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        int pad = w * 3 / 100;
        setPadding(pad, pad / 2, pad, pad / 2);
        icon = new ImageView(context);
        addView(icon, w * 10 / 100, w * 10 / 100);
        view = new TextM(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(pad, 0, 0, 0);
        // Zero width with weight 1 gives the query all the remaining width, so a long query is cut
        // with an ellipsis on one line.
        addView(view, new LayoutParams(0, -2, 1f));
    }

    public void setData(int drawable) {
        icon.setImageResource(drawable);
    }

    public void setTextSearch(String text) {
        view.setText(text);
    }
}

/*
 * Stacks a preview image, a label and a tick in a centred column, all sized from the screen width.
 * setTextAndImage fills the first two, and setImChoose shows or hides the tick.
 */
package app.permissionguide;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import util.CircularRevealUtil;

/** A light/dark choice: preview picture, name and a tick shown while chosen. */
public class ThemeOptionView extends LinearLayout {
    public final ImageView image;
    public final TextM text;
    public final ImageView check;

    public ThemeOptionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        setPadding(0, w / 40, 0, w / 40);
        image = new ImageView(context);
        // With adjustViewBounds the image keeps the picture's aspect ratio, so its height follows
        // the fixed 22 percent width.
        image.setAdjustViewBounds(true);
        addView(image, w * 22 / 100, WRAP_CONTENT);
        text = new TextM(context);
        text.setTextColor(CircularRevealUtil.isLightTheme(context) ? Color.BLACK : Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.5f / 100);
        text.setPadding(0, w / 50, 0, w / 50);
        addView(text, WRAP_CONTENT, WRAP_CONTENT);
        check = new ImageView(context);
        check.setImageResource(R.drawable.ic_tv_done);
        addView(check, w * 6 / 100, w * 6 / 100);
    }

    public void setTextAndImage(int textRes, int imageRes) {
        text.setText(textRes);
        image.setImageResource(imageRes);
    }

    public void setImChoose(boolean chosen) {
        // INVISIBLE keeps the tick's space, so the column's height stays the same whether or not
        // the option is chosen.
        check.setVisibility(chosen ? VISIBLE : INVISIBLE);
    }
}

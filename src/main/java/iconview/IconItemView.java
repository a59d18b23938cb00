package iconview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.custom.TextM;

import app.model2.ThemeIcon;
import transform.MaskTransformation;

/** Cell of the custom-theme icon grid: the app's icon in the chosen mask shape, its label below. */
public class IconItemView extends LinearLayout {
    public final ImageView icon;
    public final TextView title;

    public IconItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        setPadding(0, w / 50, 0, w / 50);
        icon = new ImageView(context);
        // On a 1080 px wide screen this gives a 162 px square.
        addView(icon, w * 15 / 100, w * 15 / 100);
        title = new TextM(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        addView(title, -1, -2);
    }

    /** Draws the app's own icon cut by the mask. */
    public void showIcon(ThemeIcon item, String maskKey) {
        Bitmap b = item.loadIcon(getContext());
        // The same 15% size as the ImageView, so the masked bitmap fills it at its natural size.
        int size = getResources().getDisplayMetrics().widthPixels * 15 / 100;
        icon.setImageBitmap(b == null ? null : MaskTransformation.apply(b, MaskTransformation.loadMask(getContext(), maskKey), size, size));
    }
}

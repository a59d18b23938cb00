/*
 * Builds one list row in code: a vertical layout with a white, single-line text view above a 1 px
 * divider, sized from the screen width instead of density. Callers set its label through
 * setTextCity.
 */
package app.list2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

public class CityItemView extends LinearLayout {
    public final TextM titleText;

    @SuppressLint("WrongConstant")
    public CityItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Padding is 4.5% of screen width. For example, 1080 × 4.5 / 100 = 48.6, which the int
        // cast truncates to 48 px. The text uses it on all four sides and the divider uses it as
        // its left margin.
        int padding = (int) ((((float) screenWidth) * 4.5f) / 100.0f);
        this.titleText = new TextM(context);
        this.titleText.setTextColor(Color.WHITE);
        // The size is in pixels: 3.7% of screen width (about 40 px at 1080) regardless
        // of the font scale setting.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.7f * ((float) screenWidth)) / 100.0f);
        this.titleText.setMaxLines(1);
        this.titleText.setPadding(padding, padding, padding, padding);
        addView(this.titleText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View vDivider = new View(context);
        vDivider.setBackgroundColor(Color.parseColor("#3d3d41"));
        LayoutParams dividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The left inset matches the text's left padding, so the line starts where the text
        // starts.
        dividerLayoutParams.setMargins(padding, 0, 0, 0);
        addView(vDivider, dividerLayoutParams);
    }

    public void setTextCity(String text) {
        this.titleText.setText(text);
    }
}

/*
 * Draws a hint overlay on a widget card. The constructor builds a centred white text on a
 * translucent dark background, sized from screen width, and setApps attaches the still-empty
 * hintLayout over the card. Subclasses put their content into hintLayout, and showAddHint then
 * adds the text on top of it.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.model2.ItemInfo;

public class AddHintAppView extends WigglingAppView {

    public final RelativeLayout hintLayout;
    public final TextM hintText;

    public AddHintAppView(Context context) {
        super(context);
        hintLayout = new RelativeLayout(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Padding and text size are both 3% of screen width, so at w=1080 both are 32 px.
        int padding = (w * 3) / 100;
        hintText = new TextM(context);
        hintText.setTextColor(Color.WHITE);
        hintText.setBackgroundColor(Color.parseColor("#b0000000"));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (3 * w) / 100);
        hintText.setGravity(Gravity.CENTER);
        hintText.setPadding(padding, padding, padding, padding);
        hintText.setText(R.string.content_dialog_ads_add);
    }

    public void showAddHint() {
        // indexOfChild returns -1 only while the text is not yet a child, so repeated calls add it
        // once instead of adding a view that already has a parent.
        if (hintLayout.indexOfChild(hintText) == -1) {
            hintLayout.addView(hintText, -1, -1);
        }
    }

    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);
        // cardView exists only after super.setApps has built it; -1, -1 make the layout match the
        // card in both directions.
        cardView.addView(hintLayout, -1, -1);
    }

}

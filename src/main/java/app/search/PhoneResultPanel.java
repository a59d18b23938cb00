/*
 * Builds a layout that fills its parent and holds one dark rounded card, about two thirds of the
 * screen wide. The card starts at zero scale and alpha, so it stays invisible until a caller
 * animates it in. A click anywhere on this layout, including outside the card, goes to
 * PanelCloseClickListener, which animates the card back out.
 */
package app.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

@SuppressLint("WrongConstant")
public class PhoneResultPanel extends RelativeLayout {

    public PhoneResultListener phoneResult;
    public final CardView card;

    public PhoneResultPanel(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic: a 1080 px wide screen gives 1080*63/1800 = 37 px (37.8 truncated),
        // used as corner radius, elevation and all four margins.
        int margin = width * 63 / 1800;
        card = new CardView(context, null);
        this.card.setCardBackgroundColor(Color.parseColor("#474747"));
        this.card.setRadius(margin);
        this.card.setCardElevation(margin);
        this.card.setScaleX(0.0f);
        this.card.setScaleY(0.0f);
        this.card.setAlpha(0.0f);
        // A 1080 px screen gives 720 px (720.36 truncated); the -2 height below is wrap_content,
        // so the card grows with whatever the caller adds to it.
        int cardWidth = (int) (width * 66.7F / 100.0F);
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(cardWidth, -2);
        LayoutParams.setMargins(margin, margin, margin, margin);
        addView(card, LayoutParams);
        // The listener reads the card field, so it must be registered after the card is built.
        setOnClickListener(new PanelCloseClickListener(this));
    }

    public void setShowPhoneResult(PhoneResultListener listener) {
        phoneResult = listener;
    }

    public interface PhoneResultListener {
    }
}

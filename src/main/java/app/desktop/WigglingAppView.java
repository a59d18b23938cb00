/*
 * Base for widget-sized home-screen items. The constructor builds a looping wiggle of small
 * rotation plus scale in the inherited animator. setApps lays out a rounded card sized by item
 * size, with the label below it and a delete button. Subclasses fill cardView, which is null until
 * setApps runs, so getIconLocation and most subclass work need a bound item. editMode mirrors the
 * last onDragVisibility call, and delete hands the item to the listener as a WidgetItem.
 */
package app.desktop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.model2.ItemInfo;
import app.model2.WidgetItem;
import app.drag.AppDragResult;

@SuppressLint("WrongConstant")
public class WigglingAppView extends AppIconView {

    /**
     * True after onDragVisibility(true); subclasses read it in onDetached to decide whether to
     * refresh.
     */
    public boolean editMode;
    public CardView cardView;
    public AppDragResult dragResult;

    public WigglingAppView(Context context) {
        super(context);

        // Rotation swings from -1 to 1 degree over 150 ms and scale between 0.99 and 1.01 over 200
        // ms, both reversing forever. The different periods keep the two out of step until they
        // line up again every 600 ms.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ROTATION,
                        -1, 1));
        rotationAnimator.setDuration(150);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X,
                        0.99f, 1.01f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y,
                        0.99f, 1.01f));
        scaleAnimator.setDuration(200);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setInterpolator(new LinearInterpolator());

        // Stored in the inherited animator field; this constructor only builds the set and does
        // not start it.
        animator = new AnimatorSet();
        animator.playTogether(rotationAnimator, scaleAnimator);
    }

    @Override
    public void getIconLocation(int[] l) {
        // Reports the card's window position rather than that of the whole view with its label.
        cardView.getLocationInWindow(l);
    }

    @Override
    public void onDeleteClicked() {
        // The cast requires the bound item to be a WidgetItem.
        listener.removeWidget((WidgetItem) apps);
    }

    @Override
    public void onDragVisibility(boolean visible) {
        editMode = visible;
    }

    /**
     * Does nothing by default; subclasses override it to refresh content or show the add hint.
     */
    public void resetState() {
    }

    @SuppressLint("ResourceType")
    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);

        int w = getResources().getDisplayMetrics().widthPixels;
        // Size 8 gives a wide 85.2%×39.4% card and 16 a square 85.2% card. Every other size gives
        // a square 39.4% card, so at w=1080 these are 920×425, 920×920 and 425×425.
        int height = (int) ((39.4f * w) / 100f);
        int width = height;
        if (s.getSize() == 8) {
            width = (int) ((85.2f * w) / 100f);
        } else if (s.getSize() == 16) {
            height = (int) ((85.2f * w) / 100f);
            width = height;
        }
        RelativeLayout layout = new RelativeLayout(getContext());
        addView(layout, -1, -1);

        cardView = new CardView(getContext(), null);
        // The fixed id lets the label be placed BELOW the card within the same layout.
        cardView.setId(9822);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        // Integer division gives a radius of 60 at w=1080. Elevation starts at 3% of width, which
        // subclasses may replace.
        cardView.setRadius(w / 18);
        cardView.setCardElevation((w * 3) / 100);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin is 2.7% of width, 29 px at w=1080.
        rl.setMargins(0, (int) ((w * 2.7f) / 100), 0, 0);
        layout.addView(cardView, rl);

        rl = new RelativeLayout.LayoutParams(-1, -1);
        rl.addRule(RelativeLayout.BELOW, cardView.getId());
        layout.addView(label, rl);

        // The delete button is 6% of width square with a 0.9% left margin, so 64 px and 9 px at
        // w=1080.
        int size = (int) ((w * 6f) / 100);
        rl = new RelativeLayout.LayoutParams(size, size);
        rl.setMargins((int) ((w * 0.9f) / 100), 0, 0, 0);
        addView(deleteButton, rl);

    }

    public void setItemWidgetDragResult(AppDragResult dragResult) {
        this.dragResult = dragResult;
    }

}

/*
 * Scroll view whose vertical scrolling is switched off while another view is shifted sideways.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

    public final View slidingView;

    public LockableScrollView(Context context, View slidingView) {
        super(context);
        this.slidingView = slidingView;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While the sliding view is offset, reports scrollable in both directions, even at an
        // edge.
        return slidingView.getTranslationX() != 0f || super.canScrollVertically(direction);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While offset, touches are consumed without reaching ScrollView's handling, so the
        // content does not scroll.
        return slidingView.getTranslationX() != 0f || super.onTouchEvent(e);
    }
}

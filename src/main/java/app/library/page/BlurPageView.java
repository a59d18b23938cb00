/*
 * Adds a blur overlay to a page and fades it as the page moves. During drags the overlay's alpha
 * follows how much of the page is still on screen. On moveToPage it fades out when the target is a
 * middle page and fades in when the target is the first or last page. Every touch goes to the
 * swipe detector before normal dispatch. setViewBlur must be called before any move or drag,
 * because both use blurView without a null check.
 */
package app.library.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import app.launcher.tasks.UiRunnable;

import home.SwipeGestureDetector;

import ui.widget.BlurCapture;

@SuppressLint("WrongConstant")
public class BlurPageView extends BasePageView {

    public BlurCapture blurView;
    public int pageWidth;
    public static final int INITIAL_STATE = 0;

    public BlurPageView(Context context) {
        super(context);
        // Setting a click listener makes the page clickable, so taps on its empty area are
        // consumed here without any action.
        setOnClickListener(DefaultClickListener.INSTANCE);
        pageWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void moveToPage(int page, int duration) {
        // After the base slide, a middle target fades the blur to 0 over the same duration and
        // then runs UiRunnable with this page; the first or last page fades it back to 1.
        super.moveToPage(page, duration);
        (page != 0 && page != pageCount - 1 ?
                blurView.animate().setDuration((long) duration).alpha(0.0f).withEndAction(new UiRunnable(this))
                : blurView.animate().setDuration((long) duration).alpha(1.0f)).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        SwipeGestureDetector detector = swipeListener;
        if (detector != null) {
            // The detector sees each event before the children do, and its result does not stop
            // normal dispatch.
            detector.onTouch(this, motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void applyScrollOffset(float offset, int visiblePage) {
        super.applyScrollOffset(offset, visiblePage);
        // The blur is hidden outright while the visible page is at least two pages from either
        // end.
        if (visiblePage > 1 && visiblePage < pageCount - 2 && blurView.getVisibility() == VISIBLE) {
            blurView.setVisibility(GONE);
        }
        float abs = Math.abs(getTranslationX());
        int width = pageWidth;
        // Only a page that is not yet fully off screen updates its blur.
        if (abs < ((float) (width - 1))) {
            int page = currentPage;
            // For the page in view, a right pull on page 0 or a left drag on any other page leaves
            // the blur unchanged.
            if (page == visiblePage) {
                if (page == 0) {
                    if (offset > 0.0f) {
                        return;
                    }
                } else if (offset < 0.0f) {
                    return;
                }
            }
            // Alpha is the share of the page still on screen: width 1000 and translation 300 give
            // 0.7. Values within 0.05 of either end snap to 0 or 1, so a translation of 30 gives
            // 1.
            float alpha = ((float) width - abs) / ((float) width);
            if (alpha < 0.05f) {
                alpha = 0.0f;
            } else if (alpha > 0.95f) {
                alpha = 1.0f;
            }
            blurView.setAlpha(alpha);
            // Visibility tracks alpha, so a fully faded blur is GONE rather than drawn
            // transparent.
            if (alpha == 0.0f) {
                if (blurView.getVisibility() == VISIBLE) {
                    blurView.setVisibility(GONE);
                }
            } else if (blurView.getVisibility() == GONE) {
                blurView.setVisibility(VISIBLE);
            }
        }
    }

    public void setViewBlur(BlurCapture blurCapture) {
        blurView = blurCapture;
    }
}

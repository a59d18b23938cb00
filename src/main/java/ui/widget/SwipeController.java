/*
 * Holds the drag state shared between a list's scroll listener and its touch listener.
 * ScrollWatcher keeps the summed scroll offset and state. SwipeTouchListener starts a drag only at
 * offset 0 and writes the start, last and velocity values here. Both return views with
 * restorePosition. When a fling settles back to the top, the list is shifted by -dy and then eased
 * back.
 */
package ui.widget;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeController {
    /**
     * Sum of every dy reported since attaching; zero is read as the top of the list.
     */
    public int scrollOffset;
    public int scrollState;
    public int screenWidth;
    public float startRawY;
    public float lastRawY;
    public float velocity;
    public boolean dragging = false;
    public boolean dismissable;
    public DismissCallback callback;

    /**
     * dismissable is also passed as the touch listener's isFolder flag.
     * Overscroll is turned off on the list. screenWidth serves only as the basis of the dismiss
     * distance.
     */
    public SwipeController(RecyclerView target, View dismissTarget, boolean dismissable, DismissCallback callback) {
        target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.dismissable = dismissable;
        this.callback = callback;
        screenWidth = dismissTarget.getResources().getDisplayMetrics().widthPixels;
        // -1 marks that no move of the current gesture has been seen yet.
        startRawY = -1;
        target.addOnScrollListener(new ScrollWatcher(this));
        target.setOnTouchListener(new SwipeTouchListener(this, dismissTarget, dismissable));
    }


    /**
     * Eases translationY back to 0 over 250 ms, decelerating.
     */
    public void restorePosition(View target) {
        target.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setDuration(250)
                .start();
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public class ScrollWatcher extends RecyclerView.OnScrollListener {

        private final SwipeController controller;

        public ScrollWatcher(SwipeController controller) {
            this.controller = controller;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            controller.scrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A fling that lands exactly on offset 0 with a last step over 5 px bounces: dy -30
            // shifts the list down 30 px, then SettleRunnable eases it back.
            controller.scrollOffset += dy;
            if (controller.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (controller.scrollOffset == 0 && Math.abs(dy) > 5) {
                    recyclerView.animate()
                            .translationY(-dy)
                            .setDuration(250)
                            .setInterpolator(new DecelerateInterpolator(2))
                            .withEndAction(new SettleRunnable(this, recyclerView))
                            .start();
                }
            }
        }

        /**
         * End action of the bounce, returning the list to translation 0.
         */
        public class SettleRunnable implements Runnable {

            private final ScrollWatcher owner;
            private final RecyclerView view;

            public SettleRunnable(ScrollWatcher owner, RecyclerView view) {
                this.owner = owner;
                this.view = view;
            }

            @Override
            public void run() {
                owner.controller.restorePosition(view);
            }
        }
    }
}

/*
 * Turns a touch stream on one view into calls on a SwipeCallback. onTouch tracks vertical drags
 * itself from raw screen coordinates, then passes every event to a GestureDetector, which reports
 * taps, double taps, long presses and flings. The dragging flag is shared by both paths: the move
 * handling sets it, onLongPress reads it to suppress a press during a drag, and it is cleared on
 * down and after the detector has seen the gesture's up or cancel.
 */
package home;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that turns raw touches into taps, long presses, vertical drags, flings and
 * four-way swipes for a SwipeCallback.
 */
public class SwipeGestureDetector implements View.OnTouchListener {
    public final SwipeCallback callback;
    public final GestureDetector detector;
    /**
     * System touch slop in pixels; vertical travel must exceed it before a drag begins.
     */
    public final int slop;
    public float downX;
    public float downY;
    /**
     * True from the move that started a drag until the end of that gesture.
     */
    public boolean dragging;

    public SwipeGestureDetector(Context context, SwipeCallback swipeCallback) {
        callback = swipeCallback;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The first tap of a double tap also ends up here, so a double tap gives onTap
                // before onClick.
                callback.onTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callback.onClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A press that has already turned into a vertical drag is not reported as a long
                // press.
                if (!dragging) callback.onLongPress();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Every fling reports its vertical velocity here, whether or not it also counts as
                // a swipe below.
                callback.onFling(vy);
                // With no start event, dx and dy stay 0 and no swipe fires. Example: dx 150, dy
                // -40, vx 900 gives a right swipe; dx 80 is too short and gives nothing.
                float dx = e1 == null ? 0 : e2.getRawX() - e1.getRawX();
                float dy = e1 == null ? 0 : e2.getRawY() - e1.getRawY();
                // The larger axis decides the direction; short or slow flings are no swipe.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > 100 && Math.abs(vx) > 100) {
                        if (dx > 0) callback.onSwipeRight(); else callback.onSwipeLeft();
                    }
                } else if (Math.abs(dy) > 100 && Math.abs(vy) > 100) {
                    if (dy > 0) callback.onSwipeDown(); else callback.onSwipeUp();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Drag detection measures from the down point in raw coordinates, so it is unaffected by
        // the view moving under the finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // A drag starts only when vertical travel beats both slop and horizontal travel.
                // With slop 16, dy 20 and dx 5 starts one; dy 20 and dx 30 does not.
                if (!dragging && Math.abs(dy) > slop && Math.abs(dy) > Math.abs(event.getRawX() - downX)) {
                    dragging = true;
                    callback.onDragStart();
                }
                // The delta is the total vertical distance from the down point, not the step since
                // the last move.
                if (dragging) callback.onDrag(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) callback.onDragEnd();
                break;
        }
        // Events already used for a drag still reach the detector, so fling detection sees the
        // whole gesture.
        detector.onTouchEvent(event);
        // The flag is reset only after the detector has handled the up or cancel, so the next
        // gesture starts without a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        // Returning true claims the gesture, so the view keeps receiving the following moves and
        // the up.
        return true;
    }

    public interface SwipeCallback {
        void onLongPress();

        void onFling(float velocityY);

        void onDragEnd();

        void onDragStart();

        void onDrag(float delta);

        void onTap();

        void onClick();

        void onSwipeLeft();

        void onSwipeRight();

        void onSwipeUp();

        void onSwipeDown();
    }
}

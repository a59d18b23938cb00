/*
 * Installs itself as the touch listener of the adapter's view and turns off the platform edge
 * glow. When a move goes down while the view is at its absolute start, or up while at its absolute
 * end, it enters a pull state and moves the view by translation, consuming those events. Moving
 * back past the pull's starting point resets the translation and returns the touch to normal
 * scrolling. On release a pull animates back to 0 over 300 ms in the bounce-back state, then goes
 * idle. setState reports each change to updateListener.
 */
package overscroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.libversion.CallbackHandler;

/**
 * iOS-like overscroll for a vertical ScrollView: pulled past its top or bottom the view follows
 * the finger (divided by the drag ratio) and springs back on release. States: 0 idle, 1 pulled at
 * the start, 2 pulled at the end, 3 bouncing back.
 */
public class BounceDecorator implements View.OnTouchListener {
    public static final int STATE_IDLE = 0, STATE_DRAG_START_SIDE = 1, STATE_DRAG_END_SIDE = 2, STATE_BOUNCE_BACK = 3;
    public final CallbackHandler adapter;
    public final float ratioForward;
    public final float ratioBackward;
    public final float decelerateFactor;
    public StateListener updateListener;
    public int state;
    /**
     * Reference raw Y for dy; it is reset on down and whenever a pull starts or ends, so offsets
     * are measured from where the pull began.
     */
    public float startY;

    @SuppressLint("ClickableViewAccessibility")
    public BounceDecorator(CallbackHandler adapter, float ratioForward, float ratioBackward, float decelerateFactor) {
        this.adapter = adapter;
        this.ratioForward = ratioForward;
        this.ratioBackward = ratioBackward;
        this.decelerateFactor = decelerateFactor;
        View view = adapter.getView();
        // Turning off the system overscroll effect leaves this translation as the only edge
        // feedback.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    public void setState(int newState) {
        int old = state;
        state = newState;
        // The listener hears only real changes; setting the same state again is silent.
        if (old != newState && updateListener != null) updateListener.onOverScrollStateChange(this, old, newState);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View view = adapter.getView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                // Down is not consumed, so the view still handles it for ordinary scrolling and
                // clicks.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getRawY() - startY;
                // Idle and bounce-back both get here, so a new pull can start while a bounce-back
                // is still animating.
                if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) {
                    if (dy > 0 && adapter.isInAbsoluteStart()) setState(STATE_DRAG_START_SIDE);
                    else if (dy < 0 && adapter.isInAbsoluteEnd()) setState(STATE_DRAG_END_SIDE);
                    else {
                        // Away from the edges the reference follows the finger, so a later pull
                        // counts only the movement made after the edge is reached.
                        startY = event.getRawY();
                        return false;
                    }
                    // The pull starts at zero offset from this point.
                    startY = event.getRawY();
                    return true;
                }
                // Pulling back past the rest position hands the touch to normal scrolling again.
                if ((state == STATE_DRAG_START_SIDE && dy <= 0) || (state == STATE_DRAG_END_SIDE && dy >= 0)) {
                    view.setTranslationY(0);
                    setState(STATE_IDLE);
                    startY = event.getRawY();
                    return false;
                }
                // Example: ratioForward 3 and dy 120 give a translation of 120 / 3 / 2 = 20 px.
                // Start-side pulls use ratioForward and end-side pulls use ratioBackward.
                view.setTranslationY(dy / (state == STATE_DRAG_START_SIDE ? ratioForward : ratioBackward) / 2f);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE) {
                    setState(STATE_BOUNCE_BACK);
                    view.animate().translationY(0).setDuration(300).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            setState(STATE_IDLE);
                        }
                    }).start();
                    // The release is consumed only when it ends a pull; otherwise it goes to the
                    // view as usual.
                    return true;
                }
                return false;
        }
        // Other actions, such as extra pointers, pass through untouched.
        return false;
    }

    /** Hears every overscroll state change. */
    public interface StateListener {
        void onOverScrollStateChange(BounceDecorator decorator, int oldState, int newState);
    }
}

package app.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * App grid list. A tap on empty space between the cells goes to the parent (the grid's own click
 * listener), which a plain RecyclerView would swallow.
 */
public class AppRecyclerView extends RecyclerView {
    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && findChildViewUnder(e.getX(), e.getY()) == null
                && getScrollState() == SCROLL_STATE_IDLE) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}

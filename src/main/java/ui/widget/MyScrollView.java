/*
 * ScrollView with an on/off switch. While scrollEnabled is false, both intercepting and handling
 * touches return false, so a child such as a slider keeps the whole gesture. Setting it back to
 * true restores normal scrolling.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** ScrollView whose scrolling can be switched off, e.g. while a SeekBarView inside it is dragged. */
public class MyScrollView extends ScrollView {
    public boolean scrollEnabled = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}

package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Icon image of a home cell. A finger going down on it is reported to the listener (so the page
 * knows which icon is touched); the touch itself is left to the page's gesture handling.
 */
public class IconImageView extends AppCompatImageView {
    public OnClickIconListener listener;

    public IconImageView(Context context) {
        super(context);
    }

    public void setOnClickIcon(OnClickIconListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) listener.onClick(this);
        return false;
    }

    public interface OnClickIconListener {
        void onClick(View view);
    }
}

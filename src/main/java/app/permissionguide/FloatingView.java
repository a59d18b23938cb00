package app.permissionguide;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.launcher.tasks.TaskRunnable;

/** A view floated over a container (a hint or guide); dismiss() fades it out and removes it. */
public class FloatingView extends FrameLayout {
    public ViewGroup container;

    public FloatingView(Context context) {
        super(context);
    }

    public void show(ViewGroup container) {
        this.container = container;
        if (container.indexOfChild(this) == -1) container.addView(this, MATCH_PARENT, MATCH_PARENT);
        setAlpha(0f);
        animate().alpha(1f).setDuration(250).start();
    }

    public void dismiss() {
        animate().alpha(0f).setDuration(250).withEndAction(new TaskRunnable(this)).start();
    }
}

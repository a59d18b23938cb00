/*
 * Closes a PhoneResultPanel's contact card when clicked. The card shrinks to zero scale and alpha
 * over 400 ms with deceleration, and a TaskRunnable built from the panel runs as the end action
 * once that animation completes.
 */
package app.search;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import app.launcher.tasks.TaskRunnable;

public final class PanelCloseClickListener implements View.OnClickListener {
    public final PhoneResultPanel panel;

    public PanelCloseClickListener(PhoneResultPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        PhoneResultPanel panel = this.panel;
        ViewPropertyAnimator animate = panel.card.animate().scaleX(0f).scaleY(0f).alpha(0f);
        animate.setDuration(400).setInterpolator(new DecelerateInterpolator()).withEndAction(new TaskRunnable(panel)).start();
    }
}

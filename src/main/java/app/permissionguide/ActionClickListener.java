/*
 * Forwards a tap on an AppItemView's action button to that view's current ItemListener by calling
 * onAction.
 */
package app.permissionguide;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final AppItemView owner;

    public ActionClickListener(AppItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.onAction();
    }
}

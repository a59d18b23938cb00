/*
 * Forwards a tap on a RenamableAppView's rename button to that view's current ItemListener by
 * calling onAction.
 */
package app.permissionguide;

import android.view.View;

public final class RenameClickListener implements View.OnClickListener {
    public final RenamableAppView owner;

    public RenameClickListener(RenamableAppView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.onAction();
    }
}

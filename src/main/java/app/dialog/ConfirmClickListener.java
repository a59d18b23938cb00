/*
 * Forwards a click to ConfirmDialog.onClick, which tells the confirm button from the cancel button
 * by view id.
 */
package app.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    this.dialog.onClick(view);
    }
}

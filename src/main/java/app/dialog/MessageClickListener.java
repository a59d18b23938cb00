/*
 * Forwards a click to MessageDialog.onClick, which routes by view id to onConfirm or onCancel.
 */
package app.dialog;

import android.view.View;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public MessageClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    this.dialog.onClick(view);
    }
}

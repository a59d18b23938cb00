/*
 * Forwards a Cancel or Save click to RenameDialog.onClick and passes the clicked view along.
 */
package app.dialog;

import android.view.View;

public final class RenameClickListener implements View.OnClickListener {
    public final RenameDialog dialog;

    public RenameClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    this.dialog.onClick(view);
    }
}

/*
 * Closes the dialog it holds when the clicked view is tapped; every action value, including ones
 * other than 0 and 1, leads to the same dismiss.
 */
package support;

import android.app.Dialog;
import android.view.View;

public final class ActionDismissClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public ActionDismissClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: this.dialog.dismiss(); return;
            case 1: this.dialog.dismiss(); return;
            default: this.dialog.dismiss(); return;
        }
    }
}

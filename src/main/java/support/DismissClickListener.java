/*
 * Dismisses the dialog it was built with when the view is clicked. The action code is stored but
 * does not change the outcome: values 0 to 3 and any other value all dismiss the same dialog.
 */
package support;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: this.dialog.dismiss(); return;
            case 1: this.dialog.dismiss(); return;
            case 2: this.dialog.dismiss(); return;
            case 3: this.dialog.dismiss(); return;
            default:
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
        }
    }
}

/*
 * Forwards the Done label's click to ChoiceDialog.onClick, which fades the content out before
 * finishing.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ChoiceDialog dialog;

    public DismissClickListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    this.dialog.onClick(view);
    }
}

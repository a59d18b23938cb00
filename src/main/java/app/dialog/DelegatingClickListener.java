/*
 * Forwards a click on either prompt button to the dialog's onClick, which tells the buttons apart
 * by view id.
 */
package app.dialog;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final PremiumPromptDialog dialog;

    public DelegatingClickListener(PremiumPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onClick(view);
    }
}

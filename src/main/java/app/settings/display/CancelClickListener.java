/*
 * Shared dialog-button listener whose click does nothing, so pressing that button runs no action
 * of its own.
 */
package app.settings.display;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

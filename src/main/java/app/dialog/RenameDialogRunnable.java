package app.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Focuses the rename field and opens the keyboard once the dialog window is up. */
public final class RenameDialogRunnable implements Runnable {
    public final RenameDialog dialog;

    public RenameDialogRunnable(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.isShowing()) return;
        dialog.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(dialog.input, InputMethodManager.SHOW_IMPLICIT);
    }
}

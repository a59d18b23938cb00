/*
 * Callback with one method for a confirmed choice and one for a cancelled one.
 */
package app.dialog;

public interface ClickCallback {
    void onConfirm();

    void onCancel();
}

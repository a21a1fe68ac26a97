/*
 * Callback pair that the dialogs call just before dismissing themselves.
 */
package app.dialog;

public interface DialogListener {

    void onConfirm();

    void onCancel();
}

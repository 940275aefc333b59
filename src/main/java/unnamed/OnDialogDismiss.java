/*
 * The listener gets the builder of the dialog that was dismissed, so a shared listener knows which
 * dialog closed.
 */
package unnamed;

/** Told when a choice dialog is dismissed. */
public interface OnDialogDismiss {
    void onDismiss(SheetDialogBuilder dialogBuilder);
}

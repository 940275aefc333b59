/*
 * Called from dismissNow with the builder, after the content is hidden and any dialog is
 * dismissed.
 */
package unnamed;

/** Told when DialogBuilder3's content has gone. */
public interface DialogDismissListener {
    void onDismiss(DialogBuilder3 dialogPlus);
}

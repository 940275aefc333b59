/*
 * The listener receives the dialog's builder, so one listener can serve several dialogs and tell
 * them apart.
 */
package unnamed;

/** Told when a choice dialog is made. */
public interface OnDialogCreate {
    void onCreate(SheetDialogBuilder dialogBuilder);
}

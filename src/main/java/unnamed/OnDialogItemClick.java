/*
 * The listener gets both the builder and the tapped view, so it can identify the dialog and the
 * choice.
 */
package unnamed;

import android.view.View;

/** Told when a choice of a choice dialog is tapped. */
public interface OnDialogItemClick {
    void onItemClick(SheetDialogBuilder builder, View view);
}

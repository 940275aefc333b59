/*
 * A callback for a K-line dialog's choice; the empty default onDismiss lets it be passed where a
 * dismiss listener is needed.
 */
package unnamed;

import android.content.DialogInterface;

/** Told which choice the K-line dialog took; a dialog closed without a choice tells nothing. */
public interface KlineActionListener extends DialogInterface.OnDismissListener {
    void onAction(int selected);

    @Override
    default void onDismiss(DialogInterface dialog) {
    }
}

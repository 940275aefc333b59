/*
 * Receives both the queue's wrapper and the platform dialog inside it, so the callback can inspect
 * either before returning its DismissTag.
 */
package unnamed;

import android.app.Dialog;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * Called when a queued dialog is dismissed; the tag it returns tells the queue whether to go on.
 */
public interface DialogDismissCallback {
    DismissTag onDismiss(DialogWrapper wrapper, Dialog dialog);
}

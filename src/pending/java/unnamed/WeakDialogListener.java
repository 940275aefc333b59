/*
 * Dialog lifecycle hook that keeps a DialogQueue2 up to date without holding it strongly. Once the
 * queue has been collected, every callback returns at once. Showing an exclusive dialog empties
 * the pending set. Dismissing a dialog clears the current slot if the slot held it and requeues
 * dialogs that ask to be retained. It then advances the queue unless a pausable dialog was
 * dismissed with a tag other than RESUME.
 */
package unnamed;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

import java.lang.ref.WeakReference;

public class WeakDialogListener implements DialogLifecycleListener {
    /**
     * Weak so that this listener does not keep the queue alive.
     */
    private WeakReference<DialogQueue2> queueRef;

    public WeakDialogListener(DialogQueue2 queue) {
        queueRef = new WeakReference<>(queue);
    }

    @Override
    public void onCreate(QueueDialog dialog) {

    }


    @Override
    public void onShow(QueueDialog dialog) {
        if (queueRef.get() == null) {
            return;
        }
        if (dialog.isExclusive()) {
            queueRef.get().clearPending();
        }
    }

    @Override
    public void onDismiss(QueueDialog dialog, DismissTag tag) {
        if (queueRef.get() == null) {
            return;
        }
        if (queueRef.get().getCurrent() == dialog) {
            queueRef.get().setCurrent(null);
        }
        if (dialog.shouldRetain()) {
            queueRef.get().addPending(dialog);
        }
        // A pausable dialog dismissed with RESUME or with no tag still advances the queue; with
        // any other tag the queue waits.
        if (!dialog.isPausable() || tag == null || tag == DismissTag.RESUME) {
            queueRef.get().showNextIfIdle();
        }
    }

}

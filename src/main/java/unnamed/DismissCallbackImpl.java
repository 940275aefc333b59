package unnamed;

import android.app.Dialog;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

import java.lang.ref.WeakReference;

/**
 * A DialogQueue2's dismiss callback: the dismissed current dialog is cleared and, unless the queue
 * is being cleared, the next waiting one is shown. Holds the queue weakly.
 */
public class DismissCallbackImpl implements DialogDismissCallback {

    private final WeakReference<DialogQueue2> queueRef;

    public DismissCallbackImpl(DialogQueue2 queue) {
        queueRef = new WeakReference<>(queue);
    }

    @Override
    public DismissTag onDismiss(DialogWrapper wrapper, Dialog dialog) {
        DialogQueue2 queue = queueRef.get();
        if (queue == null) {
            return DismissTag.RESUME;
        }
        if (queue.getCurrent() == wrapper) {
            queue.setCurrent(null);
        }
        if (wrapper.isShowNextOnDismiss()) {
            queue.showNextIfIdle();
        }
        return DismissTag.RESUME;
    }
}

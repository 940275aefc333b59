/*
 * Every path returns RESUME, so this callback never makes a DialogWrapper wait. Once the queue has
 * been collected, the callback does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

import java.lang.ref.WeakReference;

/**
 * A DialogQueue2's dismiss callback: the dismissed current dialog is cleared and, unless the queue
 * is being cleared, the next waiting one is shown. The next one is shown in a later main-thread
 * turn, so a queue that dismisses its current dialog to pick the next itself
 * (setCurrentNowOrWait(true)) does not get two. Holds the queue weakly.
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
        // current is cleared only if this wrapper is still current, so a late dismiss of an older
        // dialog leaves a newer current dialog alone.
        if (queue.getCurrent() == wrapper) {
            queue.setCurrent(null);
        }
        // When the queue is being cleared, current is still released but nothing advances.
        if (wrapper.isShowNextOnDismiss()) {
            // Each dismiss posts its own Runnable, so two dismisses before the main thread runs
            // them call showNextIfIdle twice.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The weak reference is read again because the queue may have been collected
                    // between the post and the run.
                    DialogQueue2 self = queueRef.get();
                    if (self != null) {
                        self.showNextIfIdle();
                    }
                }
            });
        }
        return DismissTag.RESUME;
    }
}

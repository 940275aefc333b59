/*
 * Dialog queue that wraps one DialogQueue and is tracked by a DialogManager. Dialogs arrive
 * directly or as Observables delivered on the main thread. Either way, enqueueAndRun resolves the
 * dialog through the manager, picks a Config and adds it to the inner queue on the main thread.
 * Suspend, clear, peek, availability and polling are passed to the inner queue. When the inner
 * queue calls onFinish, this queue polls once and unregisters from the manager.
 */
package unnamed;

import android.os.Looper;

import com.evtanix.android.dialogmanager.api.AsyncDialogCaughtException;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class AbstractDialogQueue implements DialogQueueItem, DialogQueueListener {

    public DialogQueue queue;
    public DialogManager queueHolder;
    public DialogPriority priorityValue;

    public AbstractDialogQueue(DialogManager queueHolder, DialogPriority priorityValue) {
        this.queueHolder = queueHolder;
        this.priorityValue = priorityValue;

        // The inner queue starts unsuspended and reports back to this object, so its onFinish
        // leads to dismissAndRemove.
        queue = new DialogQueue();
        queue.setSuspended(false);
        queue.setListener(this);
    }

    private static final Object LOCK = new Object();

    /**
     * Runs inline on the main looper; otherwise it emits one placeholder item observed on the
     * Android main scheduler, so the task runs there later.
     */
    private static void runOnMainThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Observable.just(LOCK)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> runnable.run());
        }
    }


    @Override
    public void enqueue(Dialog2 dialog, Config strategy) {
        enqueueAndRun(new ProviderHolder(dialog), strategy);
    }

    @Override
    public <T extends Dialog2> void showObservable(Observable<T> observable, Config strategy) {
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dialog -> showAsync(strategy, dialog),
                        // 创建弹框时出错了
                        e -> {
                            if (e instanceof AsyncDialogCaughtException) {
                                DialogLogger.error("IDialogQueue.show(Observable, Strategy)", e);
                            } else {
                                // Only AsyncDialogCaughtException is logged; any other creation
                                // error is rethrown wrapped in a RuntimeException.
                                throw new RuntimeException("创建异步弹框时出错", e);
                            }
                        }
                );
    }

    @Override
    public void setSuspended(boolean suspended) {
        queue.setSuspended(suspended);
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public Dialog2 peek() {

        // Null when no entry is current, otherwise the current entry's dialog.
        return queue.getCurrent() == null ? null : queue.getCurrent().getDialog();
    }

    @Override
    public boolean isAvailable() {
        return queue.isAvailable();
    }

    @Override
    public boolean pollNext(boolean isForce) {
        return queue.pollNext(isForce);
    }

    @Override
    public boolean isQueued() {
        return queue.isQueued();
    }

    @Override
    public DialogPriority getPriority() {
        return priorityValue;
    }

    @Override
    public void onFinish() {
        dismissAndRemove();
    }

    public final boolean isCurrent() {
        return queueHolder.isCurrentQueue(this);
    }

    public final void registerSelf() {
        queueHolder.register(this);
    }

    private void showAsync(Config strategy, Dialog2 dialog) throws Exception {
        if (null != dialog) {
            enqueue(dialog, strategy);
        }
    }


    public final void dismissAndRemove() {
        pollNext(false);
        queueHolder.unregister(this);
    }

    @Override
    public void enqueueAndRun(DialogConfig2 dialog, Config strategy) {
        runOnMainThread(() -> {
            Dialog2 target = findDialog(dialog);
            if (null != target) {
                // Config precedence is the explicit strategy, then a DialogRequestItem's own
                // strategy, then Config.DEFAULT; a dialog the manager cannot resolve is not
                // queued.
                Config s;
                if (null != strategy) {
                    s = strategy;
                } else if (target instanceof DialogRequestItem) {
                    s = ((DialogRequestItem) target).getStrategy();
                } else {
                    s = Config.DEFAULT;
                }
                queue.add(target, s);
            }
        });
    }

    public Dialog2 findDialog(DialogConfig2 dialog) {
        return queueHolder.getDialog(dialog);
    }

    @Override
    public boolean hasNext() {
        // True while a dialog is current or any are waiting; for example, no current dialog with
        // size 2 gives true.
        return queue.getCurrent() != null || queue.size() != 0;
    }
}

/*
 * Shows dialogs one at a time: `current` holds the visible one, `waitingQueue` holds queued
 * dialogs in priority order, and `pendingQueue` is a separate stack that callers fill and pop.
 * show, enqueue and enqueueObservable all lead to showDialog, either directly on the main looper
 * or through the ShowConsumer subscriber. showDialog filters the task, applies the single-task and
 * interruption rules, inserts it by priority, and starts the head of the waiting queue if nothing
 * is showing. dismissAsync goes through HideConsumer to dismissAll, which empties everything. A
 * forced dismissAll also blocks every later show.
 */
package unnamed;

import android.app.Dialog;
import android.os.Looper;

import androidx.annotation.MainThread;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.rxjava.RxTrigger;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class DialogQueue2 {

    static private Object lock = new Object();

    private DialogWrapper current = null;
    /**
     * Set only by dismissAll(true). Once set, canShow rejects every task, and no method in this
     * class sets it back to false.
     */
    private boolean disabled = false;


    /**
     * 等待队列
     */
    public final LinkedList<DialogWrapper> waitingQueue = new LinkedList<>();

    /**
     * 挂起队列
     */
    public final LinkedList<DialogWrapper> pendingQueue = new LinkedList<>();

    private final DialogDismissCallback dismissCallback;
    /**
     * The consumers are built once and reused for every emission. Each holds only a WeakReference
     * to this queue, so an outstanding subscription does not keep the queue reachable; if the
     * queue is gone, the emission is dropped.
     */
    private final ShowConsumer showObserver;
    private final TriggerConsumer triggerObserver;
    private final ErrorConsumer errorHandler;
    private final HideConsumer hideObserver;

    public DialogQueue2() {
        this.dismissCallback = new DismissCallbackImpl(this);
        this.showObserver = new ShowConsumer(this);
        this.triggerObserver = new TriggerConsumer(this);
        this.errorHandler = new ErrorConsumer();
        this.hideObserver = new HideConsumer(this);
    }

    @MainThread
    private void showDialog(DialogWrapper task) {
        // A rejected null or dialog-less task still lets the head of the waiting queue show if the
        // queue is idle.
        if (!canShow(task)) return;
        // Null means a single-task duplicate of the current dialog, or an exception while
        // preparing; either way the task is discarded.
        DialogWrapper taskNew = prepareShow(task);
        if (taskNew == null) return;
        insertByPriority(taskNew);
        taskNew.setDismissCallback(this.dismissCallback);
        // If prepareShow moved the old current back into the queue, current is now null and the
        // new task, which outranks it, sits at the front and is shown here.
        if (getCurrent() == null) {
            showNextIfIdle();
        }
    }

    /**
     * Static entry points used by the consumers so they can reach the private show and dismiss
     * logic.
     */
    public static void dispatchShow(DialogQueue2 self, DialogWrapper task) {
        self.showDialog(task);
    }
    public static void dispatchHide(DialogQueue2 self, boolean force) {
        self.dismissAll(force);
    }


    /**
     * Walks from the tail toward the head. It stops at the first entry that was shown before or
     * that the task does not outrank, then inserts just after it. Example: with [A(shownBefore),
     * B, C] and a task outranking B and C, the index goes 2, 1, 0, stops at A, and the result is
     * [A, task, B, C]. The method always returns true.
     */
    private boolean insertByPriority(DialogWrapper task) {
        int i = waitingQueue.size() - 1;
        while (i >= 0) {
            DialogWrapper other = waitingQueue.get(i);
            if (other.isShownBefore() || !task.hasPriorityOver(other)) {
                break;
            }
            --i;
        }
        waitingQueue.add(i + 1, task);
        return true;
    }

    @MainThread
    private void dismissAll(boolean force) {
        // A forced dismissal disables the queue for good (see `disabled`).
        if (force) disabled = true;
        if (getCurrent() != null) {
            // Clears the wrapper's show-next flag before dismissing. Both queues are then emptied,
            // so nothing is left to show after this dialog closes.
            getCurrent().setShowNextOnDismiss(false);
            getCurrent().dismiss();
            setCurrent(null);
        }
        waitingQueue.clear();
        pendingQueue.clear();
    }

    private DialogWrapper prepareShow(DialogWrapper task) {
        // Any exception from the single-task or pause step is logged and the task is dropped by
        // returning null.
        try {
            task = handleSingleTask(task);
            task = pauseCurrent(task);
            return task;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    @MainThread
    private DialogWrapper handleSingleTask(DialogWrapper task) {
        // A single-task dialog replaces queued dialogs it equals. If an equal dialog is already
        // current, the new one is rejected and the visible one stays.
        if (task.isSingleTask()) {
            for (int i = 0; i < waitingQueue.size(); ++i) {
                if (waitingQueue.get(i).equals(task)) {
                    waitingQueue.remove(i);
                }
            }
            if (getCurrent() != null && getCurrent().equals(task)) {
                Logger2.e("DialogQueue.handleSingleTask"
                    , "弹框为单例，并有同类弹框已在显示中，所以丢弃此弹框。type="
                        + getCurrent().getDialogType()
                        + ",current_tag=" + getCurrent().getName()
                        + ",new_tag=" + task.getName());
                return null;
            }
        }
        return task;
    }

    private boolean canShow(DialogWrapper task) {
        // Order matters: a disabled queue or an exiting app rejects silently, before the null-task
        // check that would otherwise advance the queue.
        if (this.disabled) return false;
        if (MiddlewareProxy.isAppExiting()) return false;
        if (task == null || task.getDialog() == null) {
            setCurrentNowOrWait(false);
            return false;
        }
        return true;
    }

    private DialogWrapper pauseCurrent(DialogWrapper task) {
        // Preemption needs all three: a dialog is showing, the new task may interrupt, and it
        // outranks the current one. Otherwise the new task just waits in the queue.
        if (getCurrent() != null && task.canInterrupt()) {
            if (task.hasPriorityOver(getCurrent())) {
                moveCurrentToQueue(false);
            }
        }
        return task;
    }

    /**
     * Requires a non-null current. The dialog is dismissed and put back at the head of the waiting
     * queue; with showBefore true it is also marked so insertByPriority never places a newer task
     * in front of it.
     */
    private void moveCurrentToQueue(boolean showBefore) {
        getCurrent().dismiss();
        if (showBefore) {
            getCurrent().setShownBefore(showBefore);
        }
        waitingQueue.addFirst(getCurrent());
        setCurrent(null);
    }

    private void activate(DialogWrapper task) {
        setCurrent(task);
        // A null task leaves the queue idle with current set to null.
        if (task != null) task.show();
    }

    /**
     * Does not reset current itself. setCurrentNowOrWait(true) overwrites current right after
     * calling this.
     */
    public DialogQueue2 dismissCurrent() {
        if (getCurrent() != null) {
            getCurrent().dismiss();
            getCurrent().notifyDismissed();
        }
        return this;
    }

    public void dismissCurrentNow() {
        // Goes through dismissAsync(false), so it also empties both queues, but it does not
        // disable the queue.
        dismissAsync(false);
    }

    /**
     * 隐藏当前弹框，并清空后继弹框，force为true时禁止后继弹框
     */
    public void dismissAsync(boolean force) {
        // The value is delivered to HideConsumer, which calls dismissAll only while this queue is
        // still reachable.
        Observables.just(force).subscribe(this.hideObserver);
    }

    /**
     * 清空挂起队列
     */
    public DialogQueue2 clearPending() {
        pendingQueue.clear();
        return this;
    }

    /**
     * 查找是否有某个task
     */
    public boolean hasDialogType(int type) {
        // Looks at the current dialog and the waiting queue only; pending entries are checked by
        // hasPendingType.
        if (getCurrent() != null && getCurrent().getDialogType() == type) {
            return true;
        }
        for (DialogWrapper task : waitingQueue) {
            if (task.getDialogType() == type) return true;
        }
        return false;
    }

    /**
     * 查找pending队列中是否有某个task
     */
    public boolean hasPendingType(int type) {
        for (DialogWrapper task : pendingQueue) {
            if (task.getDialogType() == type) return true;
        }
        return false;
    }

    /** The activity the queue shows its dialogs on (set for the main activity's main queue). */
    private WeakReference<android.app.Activity> host = new WeakReference<>(null);

    /**
     * Held weakly so the queue does not keep the activity alive; getHost returns null once it is
     * collected.
     */
    public void setHost(android.app.Activity activity) {
        host = new WeakReference<>(activity);
    }

    public android.app.Activity getHost() {
        return host.get();
    }

    public DialogWrapper getCurrent() {
        return current;
    }

    public boolean hasCurrent() {
        return getCurrent() != null;
    }

    public void addPending(DialogWrapper dialogTask) {
        // Added at the tail, and showNextPending also takes from the tail, so pending dialogs come
        // out last-in first-out: after adding P1 then P2, P2 shows first.
        pendingQueue.addLast(dialogTask);
    }

    public void setCurrent(DialogWrapper current) {
        this.current = current;
    }

    /**
     * 显示一个非hx的dialog
     */
    public DialogQueue2 show(Dialog dialog) {
        // Null dialogs are ignored; other dialogs are wrapped and go through the same path as
        // enqueue.
        if (dialog == null) return this;
        return enqueue(new DialogWrapper(dialog));
    }

    public DialogQueue2 enqueue(DialogWrapper task) {
        if (task == null) return this;
        // Only main-looper callers reach showDialog directly; other threads hand the task to
        // ShowConsumer, which also drops tasks whose dialog is null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showDialog(task);
        } else {
            Observables.just(task).subscribe(this.showObserver);
        }
        return this;
    }

    public DialogQueue2 enqueueObservable(RxObservable<DialogWrapper> observable) {
        if (observable == null) return this;
        // Delivery switches to the main thread so showDialog runs there. Errors reach
        // ErrorConsumer, which only logs them.
        observable.observeOn(MainThreadSchedulers.mainThread())
            .subscribe(this.showObserver, this.errorHandler);
        return this;
    }

    @MainThread
    public boolean showNextPending() {
        // The newest pending dialog takes over at once. Any current dialog is moved to the head of
        // the waiting queue, marked as shown before, so it returns after the pending one.
        DialogWrapper task = pendingQueue.pollLast();
        if (task != null) {
            if (getCurrent() != null) {
                moveCurrentToQueue(true);
            }
            activate(task);
            return true;
        } else {
            return false;
        }
    }

    public boolean showNextIfIdle() {
        // Returns false only when a dialog is showing. It returns true even if the waiting queue
        // is empty and nothing gets shown. Off the main looper, the switch happens through a
        // trigger handled by TriggerConsumer.
        if (getCurrent() != null) {
            return false;
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            setCurrentNowOrWait(false);
        } else {
            Observables.trigger().subscribe(this.triggerObserver);
        }
        return true;
    }

    /**
     * 从等待队列中取一个，作为current
     *
     * @param forceNext 强行关闭当前的，并取出下一个设为current
     * @return 已有current且未强制时为false，否则为true
     */
    @MainThread
    public boolean setCurrentNowOrWait(boolean forceNext) {
        // With forceNext, the current dialog is dismissed and replaced by the head of the waiting
        // queue. If that queue is empty, pollFirst gives null and current becomes null.
        if (getCurrent() != null && !forceNext) {
            return false;
        } else if (getCurrent() != null && forceNext) {
            dismissCurrent();
        }
        DialogWrapper task = waitingQueue.pollFirst();
        activate(task);
        return true;
    }

    public static class HideConsumer implements ThrowingConsumer<Boolean> {
        private WeakReference<DialogQueue2> queue;

        public HideConsumer(DialogQueue2 queue) {
            this.queue = new WeakReference<>(queue);
        }

        @Override
        public void accept(Boolean force) throws Exception {
            DialogQueue2 self = this.queue.get();
            if (self != null) {
                DialogQueue2.dispatchHide(self, force);
            }
        }
    }

    public static class ErrorConsumer implements ThrowingConsumer<Throwable> {

        /**
         * Private constructor: only this class creates the handler, in its own constructor.
         */
        private ErrorConsumer() {
        }

        @Override
        public void accept(Throwable e) throws Exception {
            // Wraps the throwable so the log carries a message and keeps the original as its
            // cause.
            Exception ex = new Exception("对话框初始化请求失败:" + e.getMessage(), e);
            Logger2.logException(ex);
        }
    }

    public static class TriggerConsumer implements ThrowingConsumer<RxTrigger> {
        private WeakReference<DialogQueue2> queue;

        public TriggerConsumer(DialogQueue2 queue) {
            this.queue = new WeakReference<>(queue);
        }

        @Override
        public void accept(RxTrigger rxTrigger) throws Exception {
            DialogQueue2 self = this.queue.get();
            if (self != null) {
                self.setCurrentNowOrWait(false);
            }
        }
    }

    public static class ShowConsumer implements ThrowingConsumer<DialogWrapper> {
        private WeakReference<DialogQueue2> queue;

        public ShowConsumer(DialogQueue2 queue) {
            this.queue = new WeakReference<>(queue);
        }

        @Override
        public void accept(DialogWrapper task) throws Exception {
            DialogQueue2 self = this.queue.get();
            // A task without a dialog is dropped before the queue is even looked up.
            if (task == null || task.getDialog() == null) return;
            if (self != null) {
                DialogQueue2.dispatchShow(self, task);
            }
        }
    }

}

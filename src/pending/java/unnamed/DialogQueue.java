/*
 * Shows dialogs one at a time as current and holds the rest in a queue ordered by
 * StockEvent.outranks. add and show go through enqueue, which lets a higher-ranked interrupting
 * dialog suspend the current one, applies singleton rules, inserts by rank and then tries to show
 * the head. Each enqueued StockEvent gets the shared listener, whose onItemRemoved clears current
 * and calls showNext to move the queue forward. released gates adding, enabled gates showing, and
 * the controller's onEmpty fires when showNext finds nothing left.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

@SuppressLint("CheckResult")
public class DialogQueue {
    public static boolean debugMode = false;
    private final StockEventListener listener;
    private StockEvent current = null;
    private final LinkedList<StockEvent> queue;
    private boolean released;
    private boolean enabled;
    private DialogQueueListener controller;

    /**
     * Listener set on every enqueued StockEvent. It reaches the queue through a WeakReference and
     * does nothing once that reference is cleared.
     */
    public class WeakDialogListener implements StockEventListener {
        private WeakReference<DialogQueue> owner;

        public WeakDialogListener(DialogQueue dialogQueue) {
            owner = new WeakReference<>(dialogQueue);
        }

        @Override
        public void onItemSelected(StockEvent dialog) {
        }

        @Override
        public void onItemRemoved(StockEvent dialog) {
            if (owner.get() == null) {
                return;
            }
            // Current is cleared only when the removed event is the one being shown; the queue
            // then advances in either case.
            if (owner.get().getCurrent() == dialog) {
                owner.get().setCurrent(null);
            }
            owner.get().showNext();
        }

        @Override
        public void onItemAdded(StockEvent dialog) {
        }

        @Override
        public void onItemUpdated(StockEvent dialog) {
        }
    }

    public DialogQueue() {
        this.queue = new LinkedList<>();
        released = false;
        enabled = true;
        listener = new WeakDialogListener(this);
    }

    /**
     * @param dialog    要加入的弹框对象
     * @param highlight 是否加入队列的最前端
     */
    private void insertTask(StockEvent dialog, boolean highlight) {
        // An empty queue leaves the index at 0. With highlight, the scan runs from the back and
        // places the dialog just after the last entry it does not outrank. Otherwise it runs from
        // the front and places it before the first entry that does not outrank it. Example: queue
        // ranked [5,3,1], adding a 4 that outranks 3 and 1 but not 5; both scans give index 1, so
        // the queue becomes [5,4,3,1]. For an entry where neither outranks the other, highlight
        // puts the new dialog after it, and the other mode puts it before.
        int indexInsert = 0;
        // 优先级高的与当前优先级相等的前面
        if (highlight) {
            for (int i = queue.size() - 1; i >= 0; i--) {
                if (dialog.outranks(queue.get(i))) {
                    indexInsert = i;
                } else {
                    indexInsert = i + 1;
                    break;
                }
            }
        }
        // 优先级低的与当前优先级相等的后面
        else {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).outranks(dialog)) {
                    indexInsert = i + 1;
                } else {
                    indexInsert = i;
                    break;
                }
            }
        }

        queue.add(indexInsert, dialog);
    }

    /**
     * 处理任务相关逻辑（添加弹框之前）
     *
     * @param add 要加入的弹框信息结构
     * @return 返回true表示被处理，不显示新弹框
     */
    private boolean handleTask(StockEvent add) {
        // 根据特性，关闭当前
        dismissCurrentFor(add);
        // dismissCurrentFor runs first, so a suspended current may already be back in the queue,
        // with current cleared, before the singleton checks look at either.
        if (handleSingleTask(add)) {
            return true;
        }

        return false;
    }

    /**
     * 处理单例逻辑(如果弹框为单例，同类型弹框会自动抛弃)
     *
     * @param add 要加入的弹框信息结构
     * @return 返回true表示被处理
     */
    @MainThread
    private boolean handleSingleTask(StockEvent add) {
        // 单例的弹框，抛弃同类型的
        if (add.isSingleton()) {
            // 先检查队列中是否有重复弹框
            for (int i = 0; i < queue.size(); i++) {
                // Only the first queued entry of the same type is removed; the loop breaks after
                // it.
                if (queue.get(i).isSameType(add)) {
                    queue.remove(i);
                    break;
                }
            }
            if (getCurrent() != null) {
                // 如果首弹框不是，则查当前弹框
                boolean isCurrent = getCurrent().isSameType(add);
                if (isCurrent) {
                    // The new dialog goes to the head, and tryShowNext(true) only dismisses the
                    // current dialog and returns. The head is shown once showNext runs again, as
                    // onItemRemoved does. Returning true keeps enqueue from inserting the dialog a
                    // second time.
                    if (add.shouldReplaceCurrent()) {
                        queue.add(0, add);
                        tryShowNext(true);
                        return true;
                    } else {
                        // Otherwise the new dialog is dropped and only logged; missing tags print
                        // as "null".
                        String currentTag = getCurrent().getTag() == null ? "null" : getCurrent().getTag().toString();
                        String addTag = add.getTag() == null ? "null" : add.getTag().toString();
                        LogUtil.e("DialogQueue.handleSingleTask", "弹框为单例，\u5e76有同类弹框\u5df2在显示中\uff0c所以丢弃此弹框。type=" + getCurrent().getType() + ",current_tag=" + currentTag + ",new_tag=" + addTag);
                        return true;
                    }
                }
            }
            // Singletons with no same-type current go on to normal insertion.
            return false;
        }
        return false;
    }

    private void onDismissResult(StockEvent stockEvent, Boolean isDismiss) throws Exception {
        // A true result removes the entry that suspendCurrent put back into the queue; false
        // leaves it queued to be shown again later.
        if (isDismiss) {
            queue.remove(stockEvent);
        }
    }

    private void dismissCurrentFor(StockEvent add) {
        // 根据特性，关闭当前
        if (getCurrent() != null && add.canInterrupt() && add.outranks(getCurrent())) {
            // Only an interrupting dialog that outranks the current one suspends it. Passing false
            // requeues the current dialog by rank rather than at the front.
            suspendCurrent(false);
        }
    }

    private void onQueueEmpty() {
        if (controller != null) {
            controller.onEmpty();
        }
    }

    @MainThread
    private void enqueue(StockEvent add) {
        // After clearQueue(true), every later add is ignored, because nothing resets released.
        if (released) {
            return;
        }
        if (add == null || add.getDialog() == null) {
            return;
        }
        // The listener is set before handleTask because the replacement path queues the event
        // without going through insertTask.
        add.setListener(listener);
        // 处理完弹框相关逻辑，不应该显示新的弹框的话，直接返回
        if (handleTask(add)) {
            return;
        }

        // 无论如何总是加入队列，然后再判断是否显示
        insertTask(add, true);

        // While disabled, dialogs only accumulate in the queue.
        if (isEnabled()) {
            showNext();
        }
    }

    public DialogQueue dismissCurrent() {
        if (getCurrent() != null) {
            getCurrent().dismiss();
        }
        return this;
    }

    public void clearAll() {
        clearQueue(false);
    }

    public void clearQueue(boolean destroy) {
        // destroy also sets released, which turns later adds into no-ops; without it, the queue
        // stays usable after clearing.
        if (destroy) {
            released = true;
        }
        if (getCurrent() != null) {
            getCurrent().dismiss();
            setCurrent(null);
        }

        queue.clear();
    }

    public <T extends Dialog2> boolean containsDialogOfType(Class<T> dialogType) {
        // Checks the shown dialog first, then every queued one. isInstance makes subclasses match
        // too.
        if (getCurrent() != null && dialogType.isInstance(getCurrent().getDialog())) {
            return true;
        }

        for (StockEvent stockEvent : queue) {
            if (dialogType.isInstance(stockEvent.getDialog())) {
                return true;
            }
        }

        return false;
    }

    public StockEvent getCurrent() {
        return current;
    }

    public int getQueueSize() {
        return queue.size();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasCurrent() {
        return getCurrent() != null;
    }

    /**
     * Returns true whenever there was a current dialog. If requestDismiss gives null, the dialog
     * is not put back and is only cleared as current. hightlight requeues it at the very front
     * regardless of rank; false reinserts it by rank.
     */
    public boolean suspendCurrent(boolean hightlight) {
        StockEvent currentDialog = getCurrent();
        if (currentDialog != null) {
            EventStream<Boolean> observable = currentDialog.requestDismiss();
            if (observable != null) {
                observable.observeOn(MainThreadSchedulers.mainThread()).subscribe(result -> onDismissResult(currentDialog, result));

                if (hightlight) {
                    queue.addFirst(currentDialog);
                } else {
                    insertTask(currentDialog, false);
                }
            }
            setCurrent(null);
            return true;
        }
        return false;
    }

    public void setCurrent(StockEvent current) {
        this.current = current;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setController(DialogQueueListener controller) {
        this.controller = controller;
    }

    public DialogQueue add(StockEvent add) {
        if (add != null) {
            enqueue(add);
        }
        return this;
    }

    public void show(Dialog2 dialog2, Config config) {
        if (dialog2 != null) {
            // The type is Class.toString of the dialog, so two instances of one class share the
            // same type string. A tag exists only for a TaggedDialog.
            String dialogType = dialog2.getClass().toString();
            String dialogTag = dialog2 instanceof TaggedDialog ? ((TaggedDialog) dialog2).getDialogTag() : null;
            add(new StockEvent(dialog2, config, dialogType, dialogTag));
        }
    }

    public boolean showNext() {
        return tryShowNext(false);
    }

    @MainThread
    public boolean tryShowNext(boolean cancelCurrent) {
        // 如果有首弹框/当前弹框
        if (getCurrent() != null) {
            // cancelCurrent dismisses the current dialog and returns true without clearing current
            // or showing anything.
            if (cancelCurrent) {
                dismissCurrent();
            } else {
                // A current dialog that is already showing, or that tryShow can show, stays.
                // Otherwise it is dropped, and the recursion moves on to the queue.
                if (getCurrent().getDialog().isShowing() || getCurrent().tryShow()) {
                    return true;
                }
                // 无法显示的弹框清理掉继续
                setCurrent(null);
                return tryShowNext(cancelCurrent);
            }
        }
        // 当前无弹框，尝试启动下一个弹框
        // 队列无弹框，执行空回调
        else {
            // With no current and an empty queue, the controller's onEmpty fires and the method
            // returns false.
            if (queue.peek() == null) {
                onQueueEmpty();
                return false;
            }

            // 如果队列不是禁用的，则取出队首的第一个弹框显示它
            if (isEnabled()) {
                // Each failed tryShow discards one polled event, so the recursion depth is bounded
                // by the queue length.
                StockEvent next = queue.pollFirst();
                if (next.tryShow()) {
                    setCurrent(next);
                    return true;
                } else {
                    // 无法显示的弹框清理掉继续
                    return tryShowNext(cancelCurrent);
                }
            }
        }
        // Also reached when the queue is non-empty but disabled, so true does not always mean a
        // dialog is showing.
        return true;
    }
}

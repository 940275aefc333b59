/*
 * Wraps an Android Dialog with queue settings set through chained setters. It turns the dialog's
 * dismiss event into a single pass over the registered callbacks, and the queue may also call
 * notifyDismissed directly. The dismissNotified flag, which show resets, ensures the callbacks run
 * only once per showing, whichever path arrives first. The results of the callbacks fold into
 * dismissTag, which the queue reads after the dismiss. show and dismiss both check isShowing, so
 * repeated calls have no effect.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * A plain Dialog as an entry of the main activity's dialog queues: its name and type for logs,
 * priority and level for ordering, whether it may be shown now, and the callbacks run on dismiss.
 */
public class DialogWrapper {

    private final Dialog dialog;
    private String name;
    private int dialogType;
    private int priority;
    private int level;
    private boolean mainQueue;
    /**
     * Defaults to true; while false, show does nothing.
     */
    private boolean showable = true;
    private int code;
    private Bundle extras;
    /**
     * The callbacks run on dismiss, in the order set: the dialog's own (e.g. the signature-error
     * dialog's, which leaves the app) and then the queue's, which shows the next dialog.
     */
    private final java.util.List<DialogDismissCallback> dismissCallbacks = new java.util.ArrayList<>();
    /**
     * Stays RESUME until the first dismiss stores a result.
     */
    private DismissTag dismissTag = DismissTag.RESUME;
    private boolean singleTask;
    private boolean interrupt;
    private boolean shownBefore;
    /**
     * Defaults to true, so a dismiss advances the queue unless the queue turns this off.
     */
    private boolean showNextOnDismiss = true;
    /** Set once the dismiss callback ran for the current showing, so it runs once per show. */
    private boolean dismissNotified;

    public DialogWrapper(Dialog dialog) {
        this.dialog = dialog;
        // A null dialog gets no listener, so for it the callbacks run only when notifyDismissed is
        // called directly, and they receive a null dialog.
        if (dialog != null) {
            // This replaces any dismiss listener set on the dialog earlier. A later
            // setOnDismissListener on the dialog would cut notifyDismissed off from the dialog's
            // own dismiss.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    notifyDismissed();
                }
            });
        }
    }

    /** Runs the dismiss callback once for the current showing, also when the dialog never fired it. */
    public void notifyDismissed() {
        if (dismissNotified) {
            return;
        }
        // The flag is set before the callbacks run, so a callback that triggers another dismiss
        // re-enters and returns at once.
        dismissNotified = true;
        DismissTag result = DismissTag.RESUME;
        // The loop runs over a copy, so a callback that adds callbacks does not break it;
        // callbacks added this way run only on the next showing.
        for (DialogDismissCallback callback : new java.util.ArrayList<>(dismissCallbacks)) {
            DismissTag tag = callback.onDismiss(this, dialog);
            // a callback that asks the queue to wait (PAUSE) decides the tag
            if (tag == DismissTag.PAUSE) {
                // Any PAUSE wins regardless of its position. For example, the results RESUME,
                // PAUSE, RESUME give PAUSE.
                result = tag;
            }
        }
        // The field is written only after every callback has returned, so a callback that reads
        // getDismissTag sees the tag from the previous showing.
        dismissTag = result;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public DialogWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public DialogWrapper setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public DialogWrapper setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getName() {
        return name;
    }

    public int getDialogType() {
        return dialogType;
    }

    public int getPriority() {
        return priority;
    }

    /** level orders push dialogs; mainQueue sends the dialog to the main queue of the activity. */
    public DialogWrapper setLevel(int level, boolean mainQueue) {
        this.level = level;
        this.mainQueue = mainQueue;
        return this;
    }

    public boolean isMainQueueDialog() {
        return mainQueue;
    }

    /** A higher priority goes first in a queue. */
    public boolean hasPriorityOver(DialogWrapper other) {
        // A null other gives true. Equal priorities give false, so 5 against 5 does not go first,
        // while 6 against 5 does.
        return other == null || priority > other.priority;
    }

    /** Single-task: only one dialog of this type may wait or show in a queue at a time. */
    public DialogWrapper setSingleTask(boolean singleTask) {
        this.singleTask = singleTask;
        return this;
    }

    public boolean isSingleTask() {
        return singleTask;
    }

    /** Whether this dialog may push a lower-priority showing one back into the queue. */
    public DialogWrapper setInterrupt(boolean interrupt) {
        this.interrupt = interrupt;
        return this;
    }

    public boolean canInterrupt() {
        return interrupt;
    }

    public void setShownBefore(boolean shownBefore) {
        this.shownBefore = shownBefore;
    }

    public boolean isShownBefore() {
        return shownBefore;
    }

    /** false when the queue is being cleared: the dismiss then must not advance to the next dialog. */
    public void setShowNextOnDismiss(boolean showNextOnDismiss) {
        this.showNextOnDismiss = showNextOnDismiss;
    }

    public boolean isShowNextOnDismiss() {
        return showNextOnDismiss;
    }

    public DialogWrapper setShowable(boolean showable) {
        this.showable = showable;
        return this;
    }

    public boolean isShowable() {
        return showable;
    }

    public int getCode() {
        return code;
    }

    /** The code the activity files the dialog under (e.g. 25 for push dialogs). */
    public DialogWrapper setCode(int code) {
        this.code = code;
        return this;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** The message data the dialog was built from (e.g. can_be_paused). */
    public DialogWrapper setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /** Adds a callback run on dismiss; one set before is kept and runs first. */
    public DialogWrapper setDismissCallback(DialogDismissCallback callback) {
        // Null and duplicate callbacks are ignored, using equals through contains, and nothing
        // ever removes a callback once added.
        if (callback != null && !dismissCallbacks.contains(callback)) {
            dismissCallbacks.add(callback);
        }
        return this;
    }

    /** The tag of the last dismiss: PAUSE when the callback asked the queue to wait. */
    public DismissTag getDismissTag() {
        return dismissTag;
    }

    public void show() {
        // The flag resets only when the dialog really shows. It is cleared before show, so a
        // dismiss that happens during show still notifies.
        if (dialog != null && showable && !dialog.isShowing()) {
            dismissNotified = false;
            dialog.show();
        }
    }

    public void dismiss() {
        // A dialog that is not showing sends no dismiss event, so in that case the callbacks run
        // only if notifyDismissed is called.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}

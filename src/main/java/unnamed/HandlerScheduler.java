/*
 * A Scheduler backed by an Android Handler: scheduleDirect wraps the runnable in a pooled Message
 * and sends it to the handler's queue, where it runs on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Posts work to a Handler's looper; async marks the messages asynchronous so they are not held
 * back by sync barriers.
 */
public final class HandlerScheduler extends Scheduler {

    private final Handler handler;
    private final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public void scheduleDirect(Runnable run) {
        if (run == null) {
            // Fails at once on null, rather than later when the looper runs the message.
            throw new NullPointerException("run == null");
        }
        Message message = Message.obtain(handler, run);
        if (async) {
            message.setAsynchronous(true);
        }
        handler.sendMessage(message);
    }
}

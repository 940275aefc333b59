/*
 * Buffers messages for a handler that may not exist yet. sendMessage sends straight to the handler
 * once one is set and queues the message otherwise. setHandler signals a new handler with message
 * 32 when messages are waiting, and process drains the queue into the handler it is given.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

/**
 * Holds the main activity's message handler for code outside the activity. Messages sent before
 * the activity set its handler wait here; process(handler) delivers them (message 32).
 */
public class MessageBridge {

    private static final MessageBridge INSTANCE = new MessageBridge();

    private Handler handler;
    private final LinkedList<Message> waiting = new LinkedList<>();

    public static MessageBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        // Message 32 is sent only when something is waiting; setting null makes later sends queue
        // again.
        if (handler != null && !waiting.isEmpty()) {
            handler.sendEmptyMessage(32);
        }
    }

    /** The activity's handler, or null before the activity set it. */
    public synchronized Handler getHandler() {
        return handler;
    }

    /** Sends msg to the activity's handler, or keeps it until a handler is set. */
    public synchronized void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            waiting.add(msg);
        }
    }

    /** Delivers every waiting message to handler, in the order they were sent. */
    public void process(Handler handler) {
        if (handler == null) {
            return;
        }
        LinkedList<Message> messages;
        // The queue is copied and cleared under the lock and sent outside it. A message sent
        // meanwhile through a set handler goes straight to it and may arrive before these.
        synchronized (this) {
            messages = new LinkedList<>(waiting);
            waiting.clear();
        }
        for (Message msg : messages) {
            handler.sendMessage(msg);
        }
    }
}

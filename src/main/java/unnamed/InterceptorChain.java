/*
 * Passes messages through a list of BaseMessageHandler stages by index. Each stage hands its
 * output on through a continuation, so a stage can transform, drop or delay a message. A Cursor
 * made for each call fixes the direction: step 1 from index 0 for inbound messages, step -1 from
 * the last index for outbound ones. Running off either end calls end, which writes outbound bytes
 * or logs the message. The handler list is read live during a run.
 */
package unnamed;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The pipeline of one connection: its stages in the order they are added. What arrives from the
 * socket (connection events, received packets) runs from the first stage to the last, ending at
 * the data dispatcher; what is sent runs from the last stage back to the first and then leaves
 * through the session's writer as bytes.
 */
public class InterceptorChain {
    private static final String TAG = "InterceptorChain";

    /** Where sent messages end up once they pass the first stage. */
    public interface Writer {
        void write(byte[] packet);
    }

    private final List<BaseMessageHandler> handlers = new ArrayList<>();

    public void add(BaseMessageHandler handler) {
        // Null stages are skipped, so every index holds a handler.
        if (handler != null) {
            handlers.add(handler);
        }
    }

    /** Runs an arrived message from the first stage on. */
    public void fireInbound(Object message) {
        // With no stages, index 0 is out of range and the message goes straight to end, which logs
        // it as not taken.
        new Cursor(1, null).run(0, message);
    }

    /** Runs a message to be sent from the last stage back; bytes that pass stage 0 are written. */
    public void fireOutbound(Object message, Writer writer) {
        // With no stages this starts at -1 and ends at once, so a byte array passed in is written
        // unchanged.
        new Cursor(-1, writer).run(handlers.size() - 1, message);
    }

    private final class Cursor {
        private final int step;
        private final Writer writer;

        Cursor(int step, Writer writer) {
            this.step = step;
            this.writer = writer;
        }

        void run(int index, Object message) {
            if (index < 0 || index >= handlers.size()) {
                end(message);
                return;
            }
            BaseMessageHandler handler = handlers.get(index);
            try {
                // The continuation captures index. A stage that never calls it stops the message
                // there, and one that calls it twice sends two messages on.
                handler.onMessage(next -> run(index + step, next), message);
            } catch (JSONException e) {
                // A JSONException stops only this message at this stage and is logged without
                // reaching the caller; other exceptions propagate.
                Logger4.error(TAG, e, "stage " + handler.getClass().getSimpleName() + " failed");
            }
        }

        private void end(Object message) {
            if (step < 0) {
                // Only a byte array is written; any other object that gets past stage 0 is logged
                // and dropped.
                if (message instanceof byte[] && writer != null) {
                    writer.write((byte[]) message);
                } else {
                    Logger4.warn(TAG, "not sent, no stage made bytes of " + message);
                }
            } else {
                Logger4.debug(TAG, "arrived message not taken: " + message);
            }
        }
    }
}

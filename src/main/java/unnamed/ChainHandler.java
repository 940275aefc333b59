/*
 * Adapts a pipeline stage to the message-handler callback. onMessage calls the subclass's handle
 * with a HandlerChain whose proceed step forwards to the underlying MessageChain. When a later
 * stage throws JSONException, the error is logged rather than thrown.
 */
package unnamed;

import org.json.JSONException;

/**
 * One stage of a connection's pipeline ({@link InterceptorChain}). A stage takes the messages it
 * knows, may turn them into others, and passes on (proceed) what it does not stop.
 */
public abstract class ChainHandler extends BaseMessageHandler {

    public abstract void handle(HandlerChain chain, Object message);

    public String getName() {
        // Used in the log text. An anonymous subclass gives an empty simple name.
        return getClass().getSimpleName();
    }

    @Override
    public void onMessage(MessageChain chain, Object message) {
        // This lambda is the HandlerChain. A JSONException from the later stages is caught and
        // logged here, so handle never sees it.
        handle(next -> {
            try {
                chain.next(next);
            } catch (JSONException e) {
                Logger4.error("AM_DATA_REC", e, getName() + ": a later stage failed");
            }
        }, message);
    }
}

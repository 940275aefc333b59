/*
 * Each stage receives the chain and a message, and may throw JSONException.
 */
package unnamed;

import org.json.JSONException;

/** One stage of the reply pipeline. */
public abstract class BaseMessageHandler {
    public abstract void onMessage(MessageChain chain, Object message) throws JSONException;
}
